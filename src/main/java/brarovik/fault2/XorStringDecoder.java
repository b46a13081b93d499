/*
 * Builds a coded exception whose message template comes from decode, which unpacks chars through
 * XorCipherState and then XORs out a keystream. The first four unpacked chars serve only as header
 * keys and are dropped from the result. The loop's index and offset are shared statics, so the
 * work runs under XorCipherState.lock.
 */
package brarovik.fault2;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.Locale;

import brarovik.check.CodedException;
import util.codec.cipher.state.XorCipherState;

public class XorStringDecoder extends CodedException {
    /**
     * Multiplier for the position part of each char's mask.
     */
    public static long differentiator = 2375526609240240430L;

    // XORs every char after the 4-char header with a header char and a position-scaled key.
    public static String decode(String keystring, int srcIndex) {
        char[] keyChars;
        if (keystring != null) {
            keyChars = keystring.toCharArray();
        } else {
            keyChars = null;
        }
        synchronized (XorCipherState.lock) {
            char[] resultArray;
            resultArray = XorCipherState.unpack(differentiator, keyChars, srcIndex);
            XorCipherState.index = 4;
            while (XorCipherState.index < resultArray.length) {
                XorCipherState.offset = XorCipherState.index - 4;
                // The char cast keeps only the low 16 bits; at offset 0 the mask is just the
                // header char, so index 4 uses header char 0.
                resultArray[XorCipherState.index] = (char) (resultArray[XorCipherState.index] ^ ((long) resultArray[XorCipherState.index % 4] ^ (((long) XorCipherState.offset) * differentiator)));
                XorCipherState.index++;
            }
            // Assumes at least four unpacked chars; exactly four gives an empty string.
            String str = new String(resultArray, 4, resultArray.length - 4);
            return str;
        }
    }

    public XorStringDecoder(int treeIndex, int treeDepth) {
        // Template filled with index and depth; the fixed first argument 6 is shared with the
        // one-argument form.
        super(6, String.format(Locale.getDefault(), decode("", (ViewConfiguration.getEdgeSlop() >> 16) - 0).intern(), Integer.valueOf(treeIndex), Integer.valueOf(treeDepth)));
    }

    public XorStringDecoder(int treeNode) {
        // One-argument template filled with the node value.
        super(6, String.format(Locale.getDefault(), decode("", TextUtils.indexOf("", "", 0, 0)).intern(), Integer.valueOf(treeNode)));
    }
}
