/*
 * Builds, once at class load, one int table for each of the seven AuthUiOptions enums. Each table
 * is sized to that enum's values() and maps a constant's ordinal to a small case number starting
 * at 1. A switch over one of these enums can index the matching table by ordinal and switch on the
 * stored number, which does not move if the enum's constants are reordered. Ordinals with no
 * assignment keep 0. After each successful store, the static counters lastIndex and lastCode are
 * stepped by bit arithmetic; the tables never read them.
 */
package brarovik.codec2;

import brarovik.ui.AuthUiOptions;

public class EnumMapping {
    /**
     * Indexed by ButtonStyle ordinal: FILLED holds 1 and OUTLINED holds 2, and other ordinals keep
     * 0.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$ButtonStyle;
    /**
     * Written only by steps in the initializer below; no table entry is derived from this or from
     * lastCode.
     */
    public static int lastIndex;
    /**
     * Theme ordinals: LIGHT holds 1 and DARK holds 2.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$Theme;
    public static int lastCode;
    /**
     * TextSize ordinals: SMALL 1, MEDIUM 2, LARGE 3.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$TextSize;
    /**
     * CornerStyle ordinals: SQUARE 1, ROUNDED 2, PILL 3.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$CornerStyle;
    /**
     * Orientation ordinals: PORTRAIT 1, LANDSCAPE 2.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$Orientation;
    /**
     * Position ordinals: TOP 1, BOTTOM 2, LEFT 3, RIGHT 4, CENTER 5.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$Position;
    /**
     * Animation ordinals: NONE 1, FADE 2, SLIDE 3.
     */
    public static final int[] $SwitchMap$brarovik$ui$AuthUiOptions$Animation;

    // Ordinal tables for switches over the option enums; a missing constant is skipped.
    static {
        // lastIndex starts at 1 while lastCode keeps its default 0; these are the seeds for the
        // first steps.
        lastIndex = 1;
        // Sizing from values().length puts every ordinal of the loaded enum in range, including
        // constants that have no entry here.
        $SwitchMap$brarovik$ui$AuthUiOptions$ButtonStyle = new int[AuthUiOptions.ButtonStyle.values().length];
        // The labeled block lets the catch jump past the counter step. A NoSuchFieldError for one
        // constant therefore skips only that entry, and the remaining tables are still filled.
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$ButtonStyle[AuthUiOptions.ButtonStyle.FILLED.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastCode;
            int mixed = seed ^ 0x67;
            int carry = -(-((seed & 0x67) << 1));
            // mixed plus carry is seed + 103. When every constant exists, lastCode 0 sets
            // lastIndex to 103.
            int next = (mixed ^ carry) + ((carry & mixed) << 1);
            lastIndex = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$ButtonStyle[AuthUiOptions.ButtonStyle.OUTLINED.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastCode;
            // (a ^ b) + 2(a & b) is a + b, so this is seed + 55 - 1 + 1, i.e. seed + 55. lastCode
            // is still 0, so lastIndex becomes 55.
            int next = (seed ^ 0x38) + ((seed & 0x38) << 1) - 1;
            lastIndex = next % 128;
            int parity = next % 2;
        }
        $SwitchMap$brarovik$ui$AuthUiOptions$Theme = new int[AuthUiOptions.Theme.values().length];
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Theme[AuthUiOptions.Theme.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastCode;
            int mixed = seed | 0x79;
            // Equals seed + 121; with lastCode still 0, lastIndex becomes 121.
            int next = (mixed << 1) - (~(seed & 0x79) & mixed);
            lastIndex = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Theme[AuthUiOptions.Theme.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            // This step reads lastIndex instead: 121 + 49 is 170, so lastCode becomes 42.
            int next = lastIndex + 49;
            lastCode = next % 128;
            int parity = next % 2;
        }
        $SwitchMap$brarovik$ui$AuthUiOptions$TextSize = new int[AuthUiOptions.TextSize.values().length];
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$TextSize[AuthUiOptions.TextSize.SMALL.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastCode;
            // seed + 21, so 42 gives lastIndex 63.
            int next = (seed ^ 0x15) + ((seed & 0x15) << 1);
            lastIndex = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$TextSize[AuthUiOptions.TextSize.MEDIUM.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int mixed = seed ^ 0x4f;
            int doubled = (seed & 0x4f | mixed) << 1;
            int negated = -mixed;
            // doubled is 2(seed | 0x4f) and negated is -(seed ^ 0x4f), so the sum is seed + 79. 63
            // gives 142, so lastCode becomes 14.
            int next = (doubled ^ negated) + ((doubled & negated) << 1);
            lastCode = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$TextSize[AuthUiOptions.TextSize.LARGE.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int common = seed & 0x53;
            // Equals seed + 83 (0x53).
            int next = ((seed | 0x53) & ~common) + (common << 1);
            lastCode = next % 128;
            int parity = next % 2;
        }
        $SwitchMap$brarovik$ui$AuthUiOptions$CornerStyle = new int[AuthUiOptions.CornerStyle.values().length];
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$CornerStyle[AuthUiOptions.CornerStyle.SQUARE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastCode;
            // Equals seed + 71, that is, 0x48 less one.
            int next = (seed & 0x48) + (seed | 0x48) - 1;
            lastIndex = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$CornerStyle[AuthUiOptions.CornerStyle.ROUNDED.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int common = seed & 0x27;
            int mixed = seed ^ 0x27 | common;
            // Equals seed + 39 (0x27).
            int next = ((common | mixed) << 1) - (mixed ^ common);
            lastCode = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$CornerStyle[AuthUiOptions.CornerStyle.PILL.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int common = seed & 0x4b;
            int mixed = (seed | 0x4b) & ~common;
            int carry = common << 1;
            int next = ((mixed | carry) << 1) - (mixed ^ carry);
            lastCode = next % 128;
            int parity = next % 2;
        }
        $SwitchMap$brarovik$ui$AuthUiOptions$Orientation = new int[AuthUiOptions.Orientation.values().length];
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Orientation[AuthUiOptions.Orientation.PORTRAIT.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int mixed = seed & ~0x55 | ~seed & 0x55;
            int carry = -(-((seed & 0x55) << 1));
            // (a & b) + (a | b), with a = seed ^ 0x55 and b twice seed & 0x55, sums to seed + 85.
            int next = (mixed & carry) + (carry | mixed);
            lastCode = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Orientation[AuthUiOptions.Orientation.LANDSCAPE.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int common = seed & 7;
            int mixed = -(-(seed ^ 7 | common));
            // Equals seed + 7.
            int next = ((common | mixed) << 1) - (mixed ^ common);
            lastCode = next % 128;
            int parity = next % 2;
        }
        $SwitchMap$brarovik$ui$AuthUiOptions$Position = new int[AuthUiOptions.Position.values().length];
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Position[AuthUiOptions.Position.TOP.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int mixed = seed & ~0x2f | ~seed & 0x2f;
            int carry = -(-((seed & 0x2f) << 1));
            int next = (mixed & carry) + (carry | mixed);
            lastCode = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Position[AuthUiOptions.Position.BOTTOM.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int common = seed & 0x47;
            int mixed = -(-(seed ^ 0x47 | common));
            int next = (common & mixed) + (mixed | common);
            lastCode = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Position[AuthUiOptions.Position.LEFT.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            // Reads lastCode and writes lastIndex, the reverse of the steps just before it.
            int next = lastCode + 53;
            lastIndex = next % 128;
            int parity = next % 2;
        }
        // No labeled block here, because no counter step follows. A missing RIGHT is simply passed
        // over and CENTER is still tried.
        try {
            $SwitchMap$brarovik$ui$AuthUiOptions$Position[AuthUiOptions.Position.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Position[AuthUiOptions.Position.CENTER.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastIndex;
            int common = seed & 0x73;
            int doubled = (seed ^ 0x73 | common) << 1;
            int negated = -((seed | 0x73) & ~common);
            // Sums to seed + 115 (0x73), using the same doubled and negated split.
            int next = (doubled & negated) + (negated | doubled);
            lastCode = next % 128;
            int parity = next % 2;
        }
        $SwitchMap$brarovik$ui$AuthUiOptions$Animation = new int[AuthUiOptions.Animation.values().length];
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Animation[AuthUiOptions.Animation.NONE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int seed = lastCode;
            // Equals seed + 47, that is, 0x30 less one.
            int next = (seed ^ 0x30) + ((seed & 0x30) << 1) - 1;
            lastIndex = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Animation[AuthUiOptions.Animation.FADE.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int next = lastIndex + 73;
            lastCode = next % 128;
            int parity = next % 2;
        }
        entry: {
            try {
                $SwitchMap$brarovik$ui$AuthUiOptions$Animation[AuthUiOptions.Animation.SLIDE.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {
                break entry;
            }
            int next = lastIndex + 95;
            lastCode = next % 128;
            int parity = next % 2;
        }
        int seed = lastCode;
        // A last step once all tables are built: seed + 123.
        int next = (seed & 0x7b) + (seed | 0x7b);
        lastIndex = next % 128;
        int parity = next % 2;
    }
}
