/*
 * Builds, once during class initialization, a table indexed by LogLevel ordinal that gives each
 * constant a case number from 1 to 7. Switch code can then branch on small fixed integers. Each
 * entry is filled in its own try block. Between entries, the public counters fault_count and
 * totals are recomputed from each other.
 */
package brarovik.auth10;

import brarovik.logging.LogLevel;

/**
 * Maps {@link LogLevel} constants to the case indices used when switching on them.
 */
public class LogLevelSwitchMap
{
    public static final int[] $SwitchMap$brarovik$logging$LogLevel;
    public static int fault_count;
    public static int totals;

    static {
        fault_count = 1;
        // The table is sized from values() at run time, so any ordinal not assigned below keeps
        // case number 0.
        $SwitchMap$brarovik$logging$LogLevel = new int[LogLevel.values().length];
        // A missing constant only skips its own entry, because each try block stands alone and the
        // later entries are still filled.
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.OFF.ordinal()] = 1;
            int i = totals;
            int i2 = i ^ 13;
            int i3 = ((i & 13) | i2) << 1;
            int i4 = -i2;
            // The bitwise expression reduces to totals + 13. With totals still 0 during
            // initialization, this gives 13, which is stored in fault_count.
            int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
            fault_count = i5 % 128;
            int i6 = i5 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.FATAL.ordinal()] = 2;
            int i7 = totals;
            int i8 = ((i7 ^ 5) | (i7 & 5)) << 1;
            int i9 = -((~i7) & 5 | i7 & (~5));
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            fault_count = i10 % 128;
            int i11 = i10 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.ERROR.ordinal()] = 3;
            int i7 = totals;
            int i12 = ((i7 | 32) << 1) - (i7 ^ 32);
            int i13 = (~i12) + (i12 << 1);
            fault_count = i13 % 128;
            int i14 = i13 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.WARN.ordinal()] = 4;
            int i13 = fault_count;
            int i14 = i13 & 111;
            // This reduces to (fault_count & 111) + ((fault_count ^ 111) | (fault_count & 111)).
            // With fault_count at 31 from the ERROR block, that is 15 + 127 = 142, so totals
            // becomes 14. This is the block's only write to totals.
            int i15 = i14 - ~-(-((i13 ^ 111) | i14)) - 1;
            totals = i15 % 128;
            int i16 = i15 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.INFO.ordinal()] = 5;
            int i15 = totals;
            int i16 = i15 & 25;
            int i17 = ((i15 ^ 25) | i16) << 1;
            int i18 = -((i15 | 25) & (~i16));
            int i19 = (i17 & i18) + (i18 | i17);
            fault_count = i19 % 128;
            int i20 = i19 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.ALL.ordinal()] = 6;
            int i21 = totals;
            int i22 = ((i21 ^ 67) | (i21 & 67)) << 1;
            int i23 = -((~i21) & 67 | i21 & (~67));
            int i24 = ((i22 | i23) << 1) - (i23 ^ i22);
            fault_count = i24 % 128;
            int i25 = i24 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        try {
            $SwitchMap$brarovik$logging$LogLevel[LogLevel.DEBUG.ordinal()] = 7;
            int i26 = totals + 61;
            fault_count = i26 % 128;
            int i27 = i26 % 2;
        } catch (NoSuchFieldError e) {
            // constant missing: leave unmapped
        }
        int i27 = totals;
        // The expression equals totals + 103. Traced from zeroed statics, totals is 14, so the sum
        // is 117. That is odd, so fault_count ends at 117 and the throw is skipped. An even sum
        // would throw NullPointerException out of the static initializer and fail class
        // initialization.
        int i29 = (i27 ^ 103) + ((i27 & 103) << 1);
        fault_count = i29 % 128;
        if (i29 % 2 == 0) {
            throw null;
        }
    }
}
