/*
 * Wraps a private 32-byte copy of key material. The one-argument constructor runs the array
 * through checkKey, which throws IllegalArgumentException for a length it does not accept and
 * otherwise returns the same array, then copies from offset 0. The two-argument constructor copies
 * 32 bytes from off, so the source needs at least off + 32 bytes or arraycopy throws
 * IndexOutOfBoundsException.
 */
package brarovik.crypto2;

import android.text.TextUtils;

import util.text.decoder.state.StringDecoder;

public final class Key32 extends FlaggedBase {
    public static int stateCheck;
    public static int stateNext = 1;
    public static long key = 9205270376827332344L;
    public final byte[] buffer;

    public Key32(byte[] buf) {
        this(checkKey(buf), 0);
    }

    /**
     * Starts from the array StringDecoder.AuthResultCode returns, then XORs every char from
     * position 4 on with one of the first four chars (position mod 4) and with (position - 4) *
     * key; position 6, for example, uses a[2] and 2 * key. Only the chars after the first four are
     * returned.
     */
    public static String decodeString(String f, int i) {
        char[] AuthInput = (null != f) ? f.toCharArray() : null;
        synchronized (StringDecoder.AuthMode) {
            char[] a = StringDecoder.AuthResultCode(key, AuthInput, i);
            StringDecoder.valueOf = 4;
            for (; ; ) {
                while (StringDecoder.valueOf < a.length) {
                    StringDecoder.values = StringDecoder.valueOf - 4;
                    a[StringDecoder.valueOf] = (char) (a[StringDecoder.valueOf] ^ a[StringDecoder.valueOf % 4] ^ (StringDecoder.values * key));
                    StringDecoder.valueOf++;
                }
                return new String(a, 4, a.length - 4);
            }
        }

    }

    public static byte[] checkKey(byte[] b) {
        int sum = stateNext + 37;
        int check = sum % 128;
        stateCheck = check;
        if (0 != sum % 2 ? b.length != 1 : b.length != 32) {
            throw new IllegalArgumentException(decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern());
        } else {
            check += 93;
            stateNext = check % 128;
            if (0 == check % 2) {
                int unused = 82 / 0;
            }
            return (b);
        }
    }

    public Key32(byte[] b, int off) {
        super(false);
        this.buffer = new byte[32];
        System.arraycopy(b, off, this.buffer, 0, 32);
    }


}
