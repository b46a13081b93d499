/*
 * Holds an ECDomainParameters alongside the flag and refuses null, throwing NullPointerException
 * with a message built by decodeString. That decoder reads the first len chars of the encoded
 * text, shifts each by offset minus the static shift, rotates the result left by key places when
 * key is positive, and reverses it when flag is true.
 */
package brarovik.crypto2;

import android.os.Process;
import android.view.ViewConfiguration;

import org.bouncycastle.crypto.params.ECDomainParameters;

import util.text.decoder.state.RotateState;

public class ParamHolder extends FlaggedBase {

    public final ECDomainParameters holder;

    public static int shift = 172;

    public ParamHolder(boolean flag, ECDomainParameters params) {
        super(flag);
        if (params == null) {
            throw new NullPointerException(decodeString(true, "", (Process.myPid() >> 22) + 23, 27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 265 + (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
        } else {
            this.holder = params;
        }
    }
    /**
     * Char arithmetic wraps modulo 65536. encoded needs at least len chars and key must not exceed
     * len. Example with len 5 and key 2: [c0,c1,c2,c3,c4] rotates to [c2,c3,c4,c0,c1], and
     * reversal then gives [c1,c0,c4,c3,c2].
     */
    private static String decodeString(boolean flag, String encoded, int key, int len, int offset) {
        char[] AuthInput = (null != encoded) ? encoded.toCharArray() : null;
        synchronized (RotateState.AuthMode) {
            char[] a = new char[len];

            for (RotateState.values = 0; RotateState.values < len; RotateState.values++) {
                RotateState.AuthInput = AuthInput[RotateState.values];
                a[RotateState.values] = (char) (RotateState.AuthInput + offset);
                a[RotateState.values] -= shift;
            }

            if (key > 0) {
                RotateState.valueOf = key;
                char[] b = new char[len];
                System.arraycopy(a, 0, b, 0, len);
                System.arraycopy(b, 0, a, len - RotateState.valueOf, RotateState.valueOf);
                System.arraycopy(b, RotateState.valueOf, a, 0, len - RotateState.valueOf);
            }

            if (flag) {
                char[] b = new char[len];
                for (RotateState.values = 0; RotateState.values < len; RotateState.values++) {
                    b[RotateState.values] = a[(len - RotateState.values - 1)];
                }
                a = b;
            }

            return new String(a);
        }
    }
}
