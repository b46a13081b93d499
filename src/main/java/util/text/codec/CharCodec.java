/*
 * Provides char-array helpers. isValid accepts two arrays for pairing, generate fills a new array
 * with values from a reflectively created object, and combine XORs two arrays that isValid
 * accepts. buildName builds reflective class and method names from the key bytes, which initKey
 * sets in the static initializer. Every method also rewrites the shared counters phase and step.
 */
package util.text.codec;

import util.auth.collections.ErrorMessages;

public final class CharCodec {

   /**
    * phase and step are rewritten by each method from one another's values, reduced with % 128.
    */
   private static int phase = 0 , step = 1 ;

    public static int state = 0;
    /**
     * key and state are public and mutable; buildName reads key, and generate passes state as
     * buildName's arguments.
     */
    public static byte[] key = null;

    static {
        initKey();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Returns true only when both arrays are non-null, non-empty and of equal length; every other
     * pair reaches return false.
     */
    public static boolean isValid(char[] first, char[] second) {
        int i0 = step;
        int i = (i0 & 73) + (i0 | 73);
        phase = i % 128;
        int i3 = i % 2;
        if (second != null) {
            int i4 = (i0 ^ 97) + ((i0 & 97) << 1);
            int i5 = i4 % 128;
            phase = i5;
            if (i4 % 2 != 0) {
                throw null;
            }
            if (first != null && second.length != 0) {
                i5 += 15;
                int i6 = i5 % 128;
                step = i6;
                if (i5 % 2 == 0) {
                    int length = first.length;
                    throw null;
                }
                if (first.length != 0 && second.length == first.length) {
                    int i7 = (i6 ^ 79) + ((i6 & 79) << 1);
                    phase = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    return true;
                }
            }
        }
        int i10 = step;
        int i11 = (i10 ^ 25) + ((i10 & 25) << 1);
        phase = i11 % 128;
        if (i11 % 2 != 0) {
            int i12 = 28 / 0;
        }
        return false;
    }

    /**
     * A length of zero or less throws IllegalArgumentException. The object is created once; each
     * position then stores the reflected method's result v for argument 94 as char v + 33, so 0
     * becomes '!' (33).
     */
    public static char[] generate(int length) {
        try {
            int i = step;
            int i2 = (i ^ 93) + ((i & 93) << 1);
            phase = i2 % 128;
            int i3 = i2 % 2;
            int count = length;
            if (count <= 0) {
                throw new IllegalArgumentException(ErrorMessages.invalidLengthMessage());
            }
            char[] result = new char[count];
            Object instance;
            try {
                instance = Class.forName(buildName((byte) state, (byte) state, (byte) state)).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int i5 = step;
            int i6 = (i5 ^ 93) + ((i5 & 93) << 1);
            phase = i6 % 128;
            int i7 = i6 % 2;
            int i8 = 0;
            while (true) {
                int i9 = i8;
                if (i9 >= count) {
                    break;
                }
                int i10 = step;
                int i11 = ((i10 | 119) << 1) - (i10 ^ 119);
                phase = i11 % 128;
                int i12 = i11 % 2;
                int value;
                try {
                    int i13 = 94;
                    Object[] args = {Integer.valueOf(i13)};
                    Class<?> cls = Class.forName(buildName((byte) state, (byte) state, (byte) state));
                    value = ((Integer) cls.getMethod(buildName((byte) key[6], (byte) key[6], (byte) key[6]), Integer.TYPE).invoke(instance, args)).intValue();
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                result[i9] = (char) (value + 33);
                // Adds 126, then -125, so the index advances by one: 0 becomes 126, then 1.
                int i15 = (i9 & 126) + (i9 | 126);
                i8 = (i15 & -125) + (i15 | -125);
                int i14 = phase;
                int i16 = ((i14 | 91) << 1) - (i14 ^ 91);
                step = i16 % 128;
                int i18 = i16 % 2;
            }
            int i17 = phase + 39;
            step = i17 % 128;
            int i19 = i17 % 2;
            return result;
        } catch (Throwable th2) {
            Throwable th3 = th2;
            throw rethrow(th3);
        }
    }

    /**
     * Pairs that fail isValid throw IllegalArgumentException; the result has first's length.
     */
    public static char[] combine(char[] first, char[] second) {
        char[] current;
        char[] left = first;
        char[] right = second;
        int i = phase;
        int i2 = (i ^ 77) + ((i & 77) << 1);
        step = i2 % 128;
        int i3 = i2 % 2;
        if (!isValid(left, right)) {
            throw new IllegalArgumentException(ErrorMessages.invalidArraysMessage());
        }
        char[] result = new char[left.length];
        int i4 = step;
        int i5 = ((i4 | 9) << 1) - (i4 ^ 9);
        phase = i5 % 128;
        int i6 = i5 % 2;
        int i7 = 0;
        while (i7 < left.length) {
            int i8 = phase;
            int i9 = (i8 ^ 75) + ((i8 & 75) << 1);
            step = i9 % 128;
            if (i9 % 2 != 0) {
                char c = left[i7];
                char c2 = right[i7 % right.length];
                // (~c & c2) | (~c2 & c) is c XOR c2: 'A' (65) with ' ' (32) gives 'a' (97). i10 is
                // i7 - 33, so i7 advances by one.
                result[i7] = (char) ((~c & c2) | (~c2 & c));
                current = result;
                int i10 = ((i7 | -33) << 1) - (i7 ^ -33);
                i7 = 34 + i10;
            } else {
                result[i7] = (char) (left[i7] | right[i7 >>> right.length]);
                current = result;
                i7 += 101;
            }
            result = current;
        }
        return result;
    }

    public static void initKey() {
        key = new byte[]{};
        state = 0;
    }

    // Decodes a name from the key bytes.
    private static String buildName(int first, int second, short third) {
        // Builds 26 - 19 * first bytes. The first byte is third * 4 + 106, and each later byte is
        // the previous one minus key[index] minus 3, with index starting at 10 - 6 * second. new
        // String(bytes, 0) maps each byte to a char with a zero high byte.
        int index = 10 - second * 6;
        byte[] table = key;
        int n7 = first * 19;
        int n8 = third * 4 + 106;
        byte[] bytes = new byte[(26 - n7)];
        int last = 25 - n7;
        int pos;
        int delta;
        if (table == null) {
            delta = index;
            pos = 0;
        } else {
            bytes[0] = (byte) n8;
            if (last == 0) {
                return new String(bytes, 0);
            }
            pos = 1;
            delta = table[index];
        }
        while (true) {
            index++;
            n8 = n8 + (-delta) - 3;
            bytes[pos] = (byte) n8;
            if (pos == last) {
                break;
            }
            pos++;
            delta = table[index];
        }
        return new String(bytes, 0);
    }
}
