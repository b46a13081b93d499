/*
 * Wraps a private 57-byte copy of key material in the same way as Key32: checkKey throws
 * IllegalArgumentException unless the array has exactly 57 bytes, and the two-argument constructor
 * copies 57 bytes from keyOff into a buffer allocated at field initialization, so the source needs
 * at least keyOff + 57 bytes.
 */
package brarovik.crypto2;

import android.graphics.Color;

import util.text.decoder.state.CipherTables;

public final class Key57 extends FlaggedBase {
    public static char keyA = '\u29aa';
    public static char keyB = '\u54df';
    public static char keyC = '\u7053';
    public static char keyD = '\u051e';
    public static int stateNext = 0, stateValue = 1;

    /**
     * Works on chars two at a time through 16 rounds, each subtracting mixed shifts of the other
     * char, the four static keys and a round value that starts at 58224 and drops by 0x9E37 per
     * round. The compound subtractions narrow to char, so each step wraps modulo 65536. s must be
     * non-null with an even length, since each pass reads two chars, and the first length chars
     * are returned.
     */
    public static String decodeString(String s, int length) {
        char[] AuthInput = (null != s) ? s.toCharArray() : null;

        synchronized (CipherTables.values) {
            char[] res = new char[s.length()];


            char[] a = new char[2];

            for (CipherTables.valueOf = 0; CipherTables.valueOf < s.length(); ) {
                a[0] = AuthInput[CipherTables.valueOf++];
                a[1] = AuthInput[CipherTables.valueOf++];

                int KEY = 58224;
                for (int i = 0; i < 16; i++) {
                    a[1] -= a[0] + KEY ^ (a[0] << 4) + keyC ^ (a[0] >>> 5) + keyD;
                    a[0] -= (a[1] << 4) + keyA ^ a[1] + KEY ^ (a[1] >>> 5) + keyB;
                    KEY = KEY - 0x9E37;
                }

                res[CipherTables.valueOf - 2] = a[0];
                res[CipherTables.valueOf - 1] = a[1];
            }

            return new String(res, 0, length);
        }
    }

    public static byte[] checkKey(byte[] key) {
        int value = stateValue;
        stateNext = (value + 55) % 128;
        if (key.length != 57) {
            throw new IllegalArgumentException(decodeString("", 16777241 + Color.rgb(0, 0, 0)).intern());
        }
        value += 85;
        stateNext = value % 128;
        if (0 != value % 2) {
            throw null;
        }
        return (key);
    }

    public final byte[] buffer = new byte[57];

    public Key57(byte[] key) {
        this(checkKey(key), 0);
    }

    public Key57(byte[] key, int keyOff) {
        super(false);
        System.arraycopy(key, keyOff, buffer, 0, 57);
    }

}
