/*
 * Maps a level of 1 or 2 to a fixed code value or integer parameter, one lookup method per
 * parameter, and sends any other level down an error path through decodeString. The four CodeValue
 * constants are set in the static initializer, which runs before any lookup. Every lookup also
 * rewrites the shared ints domain and counter from their current values, so a result picked by
 * parity depends on the calls made before it.
 */
package util.auth.guard;

import brarovik.asn1.CodeValue;
import util.auth.core.error.AuthException;

public class ResultCodes {
    /**
     * F and F2 hold the first and second primary codes, F3 and F4 the first and second secondary
     * codes.
     */
    private static final CodeValue F;
    private static final CodeValue F2;
    private static final CodeValue F3;
    private static final CodeValue F4;
    /**
     * domain and counter are shared by all methods; each step derives a new value from one of them
     * and reduces it with % 128.
     */
    private static int domain;
    private static int counter;

    static {
        // With domain 1 and counter at its default 0, the steps below leave domain at 29: 0 & 29
        // is 0, 0 ^ 29 | 0 is 29, and (0 ^ 29) + 0 is 29.
        domain = 1;
        initTable();
        F = brarovik.registry.PrimaryCodes.FIRST;
        F2 = brarovik.registry.PrimaryCodes.SECOND;
        F3 = brarovik.lookup.SecondaryCodes.FIRST;
        F4 = brarovik.lookup.SecondaryCodes.SECOND;
        int i = counter;
        int i2 = i & 29;
        int i3 = i ^ 29 | i2;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        domain = i4 % 128;
        int i5 = i4 % 2;
    }

    private static char[] table;

    public static void initTable() {
        table = new char[]{};
    }

    /**
     * Level 1 returns F and level 2 returns F2. ~x + (x << 1) equals x - 1, so with domain 29 the
     * first steps set counter to (29 + 75) % 128 = 104.
     */
    public static CodeValue primaryCodeForLevel ( int level ) throws AuthException {
        int i1 = domain + 76;
        int i2 = ~i1 + (i1 << 1);
        int i3 = i2 % 128;
        counter = i3;
        if (i2 % 2 != 0 ? level == 1 : level == 1) {
            CodeValue code = F;
            int i4 = i3 & 107;
            int i5 = i3 ^ 107 | i4;
            int i6 = (i4 & i5) + (i5 | i4);
            domain = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            return code;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        int i4 = ((i3 | 47) << 1) - (i3 ^ 47);
        domain = i4 % 128;
        int i5 = i4 % 2;
        CodeValue code2 = F2;
        int i6 = i3 ^ 9;
        int i7 = ((i3 & 9 | i6) << 1) - ~-i6 - 1;
        domain = i7 % 128;
        int i8 = i7 % 2;
        return code2;
    }

    /**
     * With counter 0, i2 is 80 - 1 = 79, so domain becomes 79. Level 1 then gives 79 + 69 = 148,
     * which is even, so the result is 16. Level 2 computes 79 + 107 = 186, because ((a | b) << 1)
     * - (a ^ b) is a + b. That is even, so the result is 48.
     */
    public static int offsetForLevel ( int level ) throws AuthException {
        int i1 = counter + 80;
        int i2 = ~i1 + (i1 << 1);
        int i3 = i2 % 128;
        domain = i3;
        int i4 = i2 % 2;
        if (level == 1) {
            i3 += 69;
            counter = i3 % 128;
            return i3 % 2 != 0 ? 39 : 16;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        int i5 = ((i3 | 108) << 1) - (i3 ^ 108) - 1;
        counter = i5 % 128;
        int i6 = i5 % 2 != 0 ? 94 : 48;
        i3 += 87;
        counter = i3 % 128;
        int i7 = i3 % 2;
        return i6;
    }

    /**
     * Level 2 always yields 384. Level 1 picks 7346 or 256 by the parity of counter + 93, since (i
     * ^ 93) + ((i & 93) << 1) is i + 93; counter 0 gives 93, odd, so 256.
     */
    public static int sizeForLevel ( int level ) throws AuthException {
        int i = counter;
        int i1 = ((i | 10) << 1) - (i ^ 10);
        int i2 = ~i1 + (i1 << 1);
        domain = i2 % 128;
        int i3 = i2 % 2;
        if (level == 1) {
            int i4 = (i & ~93 | ~i & 93) + ((i & 93) << 1);
            domain = i4 % 128;
            return i4 % 2 == 0 ? 7346 : 256;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        int i4 = (i ^ 58) + ((i & 58) << 1);
        int i5 = ~i4 + (i4 << 1);
        domain = i5 % 128;
        int i6 = i5 % 2;
        int i7 = i & ~113 | ~i & 113;
        int i8 = (i & 113) << 1;
        int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
        domain = i9 % 128;
        int i10 = i9 % 2;
        return 384;
    }

    /**
     * i3 is counter + 111. When it is odd, level 1 selects F3. When it is even, level 0 selects F3
     * and level 1 falls through to the level-2 check. With counter 0, 111 is odd, so level 1
     * returns F3. Level 2 returns F4.
     */
    public static CodeValue secondaryCodeForLevel ( int level ) throws AuthException {
        int i = counter;
        int i1 = (i ^ 111 | i & 111) << 1;
        int i2 = -(i & ~111 | ~i & 111);
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        domain = i3 % 128;
        if (i3 % 2 == 0 ? level == 0 : level == 1) {
            CodeValue code = F3;
            int i4 = i & 27;
            int i5 = i4 + (i ^ 27 | i4);
            domain = i5 % 128;
            int i6 = i5 % 2;
            return code;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        int i4 = i & 11;
        int i5 = (i ^ 11 | i4) << 1;
        int i6 = -((i | 11) & ~i4);
        int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
        domain = i7 % 128;
        CodeValue code2;
        if (i7 % 2 == 0) {
            code2 = F4;
            int i9 = 99 / 0;
        } else {
            code2 = F4;
        }
        return code2;
    }

    /**
     * Level 1 returns 256 and level 2 returns 384; both paths first rewrite counter and domain
     * starting from counter + 103.
     */
    public static int bitsForLevel ( int level ) throws AuthException {
        int i = counter;
        int i1 = i & 103;
        int i2 = i1 + (i ^ 103 | i1);
        int i3 = i2 % 128;
        domain = i3;
        int i4 = i2 % 2;
        if (level == 1) {
            int i5 = i3 & 17;
            int i6 = -(-(i3 | 17));
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            int i8 = i7 % 128;
            counter = i8;
            int i9 = i7 % 2;
            int i10 = (-1 << 1) - (0xffffffff ^ ((i8 | 122) << 1) - (i8 ^ 122));
            domain = i10 % 128;
            if (i10 % 2 == 0) {
                throw null;
            }
            return 256;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        int i5 = ((i3 | 63) << 1) - (i3 ^ 63);
        int i6 = i5 % 128;
        counter = i6;
        int i7 = i5 % 2;
        int i8 = (i6 ^ 123) + ((i6 & 123) << 1);
        domain = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = 32 / 0;
        }
        return 384;
    }

    /**
     * Reads domain rather than counter. When domain + 75 is odd, level 0 returns 1; when it is
     * even, level 1 does. Level 2 returns 9224 when domain + 17 is odd, else 384. With domain 29,
     * 104 is even, so level 1 returns 1; 46 is even, so level 2 returns 384.
     */
    public static int modeForLevel ( int level ) throws AuthException {
        int i1 = domain;
        int i2 = i1 & 75;
        int i3 = i2 + (i1 ^ 75 | i2);
        counter = i3 % 128;
        if (i3 % 2 != 0 ? level == 0 : level == 1) {
            int i4 = i1 & 5;
            int i5 = (i1 | 5) & ~i4;
            int i6 = -(-(i4 << 1));
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            counter = i7 % 128;
            int i8 = i7 % 2;
            return 1;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        int i4 = i1 & 17;
        int i5 = -(-(i1 | 17));
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        counter = i6 % 128;
        return i6 % 2 != 0 ? 9224 : 384;
    }

    /**
     * Level 1 returns 82 when counter + 1 is even and 16 otherwise, since (i & 1) + (i | 1) is i +
     * 1; counter 0 gives 16. Level 2 returns 32.
     */
    public static int lengthForLevel ( int level ) throws AuthException {
        int i = counter;
        int i1 = i & ~71 | ~i & 71;
        int i2 = -(-((i & 71) << 1));
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        domain = i3 % 128;
        int i4 = i3 % 2;
        if (level == 1) {
            int i5 = i & 1;
            int i6 = i ^ 1 | i5;
            int i7 = (i5 & i6) + (i5 | i6);
            domain = i7 % 128;
            return i7 % 2 == 0 ? 82 : 16;
        }
        if (level != 2) {
            throw new AuthException(decodeString("", new int[]{}, true).intern());
        }
        i += 41;
        int i5 = domain = i % 128;
        int i6 = i % 2;
        int i7 = i5 + 43;
        counter = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return 32;
    }

    // Decodes a string from the character table.
    private static String decodeString(String text, int[] layout, boolean reverse) {
        // layout needs four entries: a start offset into table, the output length, a value
        // subtracted from every char, and a left-rotation count. The steps run in this order:
        // copy, flag transform, rotate, reverse, subtract.
        try {
            byte[] bytes = null;
            if (text != null) {
                bytes = text.getBytes("");
            }
            byte[] flags = bytes;
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            // Each byte of text flags one char. The output is twice the char, plus 1 when the flag
            // is 1, minus the previous output. For example, chars 3 and 5 with flags 0 and 1 give
            // 6, then 11 - 6 = 5.
            if (flags != null) {
                char[] shifted = new char[length];
                char c = 0;
                for (int i5 = 0; i5 < length; i5++) {
                    if (flags[i5] == 1) {
                        shifted[i5] = (char) (((chars[i5] << 1) + 1) - c);
                    } else {
                        shifted[i5] = (char) ((chars[i5] << 1) - c);
                    }
                    c = shifted[i5];
                }
                chars = shifted;
            }
            // Moves the first rotation chars to the end: length 5 with rotation 2 turns abcde into
            // cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int i6 = length - rotation;
                System.arraycopy(copy, 0, chars, i6, rotation);
                System.arraycopy(copy, rotation, chars, 0, i6);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i7 = 0; i7 < length; i7++) {
                    domain = (counter + 25) % 128;
                    int i8 = (counter + 25) % 2;
                    reversed[i7] = chars[(length - i7) - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                for (int i9 = 0; i9 < length; i9++) {
                    chars[i9] = (char) (chars[i9] - layout[2]);
                }
            }
            domain = (counter + 37) % 128;
            if ((counter + 37) % 2 == 0) {
                int i10 = 64 / 0;
            }
            return new String(chars);
        } catch (Throwable th) {
            Throwable th2 = th;
            throw rethrow(th2);
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave without a throws clause;
     * the RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
