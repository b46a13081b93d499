package brarovik.auth3;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.text.codec.support.KeyStream;

public class StringDecoder {
    public static long key;
    public static int label = 1;
    public static final String labelD;
    public static final String labelC;
    public static final String labelB;
    public static final String labelA;
    public static int position;

    static {
        initKey();
        labelD = decode("", 1 - Color.red(0)).intern();
        labelC = decode("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1).intern();
        labelB = decode("", -TextUtils.lastIndexOf("", '0', 0)).intern();
        labelA = decode("", -TextUtils.indexOf("", '0', 0, 0)).intern();
        int next = label + 45;
        position = next % 128;
        int parity = next % 2;
    }

    // Expands the input with the key stream, XORs every character after the four-character header and drops the header.
    public static String decode(String encoded, int labelD) {
        char[] chars;
        char[] chars2 = encoded != null ? encoded.toCharArray() : null;
        synchronized (KeyStream.lock) {
            char[] chars3 = KeyStream.transform(key, chars2, labelD);
            KeyStream.index = 4;
            while (true) {
                if (KeyStream.index < chars3.length) {
                    KeyStream.offset = KeyStream.index - 4;
                    chars3[KeyStream.index] = (char) (chars3[KeyStream.index] ^ chars3[KeyStream.index % 4] ^ ((int) (key * KeyStream.offset)));
                    KeyStream.index++;
                } else {
                    chars = new char[chars3.length - 4];
                    System.arraycopy(chars3, 4, chars, 0, chars.length);
                    break;
                }
            }
        }
        return new String(chars);
    }

    public static void initKey() {
        key = -5827446758000626153L;
    }
}
