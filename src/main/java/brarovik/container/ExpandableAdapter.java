/*
 * Holds a list of headers and a list of entries and returns one element from either list by a
 * one-based index. An index outside the accepted range raises ErrorCodeException with code -4.
 * Every lookup also updates the static counters stateA to stateD with mod-128 arithmetic. The
 * parity of sums built from those counters decides which checks run, and because the counters are
 * static, all instances share them. decodeText builds text by shifting, rotating and optionally
 * reversing chars, working through DecodeState's static fields while holding a lock.
 */
package brarovik.container;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import brarovik.model.Body;
import brarovik.error.ErrorCodeException;
import brarovik.signing.DsaKeyParams;
import brarovik.signing.KeyBundle;
import util.text.decode.shared.DecodeState;

public class ExpandableAdapter extends KeyBundle {
    public List<DsaKeyParams> entries;
    public List<Body> headers;
    /**
     * initDecodeShift sets this to 72 (-12 + 84 - 0), and decodeText subtracts it from every char.
     */
    public static int decodeShift;
    /**
     * These counters are shared by every instance and kept in 0..127 by % 128; the parity of sums
     * built from them chooses branches in the static block and in both getters.
     */
    public static int stateA;
    public static int stateB;
    public static int stateC;
    public static int stateD;

    static {
        // During class initialisation stateA still holds its default 0, so next is 87; 87 is odd,
        // so throw null is skipped and stateD becomes 87.
        stateD = 1;
        initDecodeShift();
        stateB = 0;
        stateC = 1;
        int next = stateA + 87;
        stateD = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public ExpandableAdapter(List<Body> headers, List<DsaKeyParams> entries) {
        this.entries = entries;
        this.headers = headers;
    }

    public static void initDecodeShift() {
        decodeShift = -12 + 84 - 0;
    }

    public Body getHeader(int index) throws ErrorCodeException {
        int snapshot = stateB;
        int mix = snapshot + 87;
        stateC = mix % 128;
        check: {
            // When stateB + 87 is even, 14 / 0 throws ArithmeticException and no header is
            // returned; with stateB at 0, mix is 87 and the else branch runs.
            if (mix % 2 == 0) {
                // always throws ArithmeticException
                int trap = 14 / 0;
                if (index <= 0) {
                    stateA = (stateD + 105) % 128;
                    break check;
                }
                stateD = (stateA + 47) % 128;
            } else {
                int wrapped = (stateA + 3) % 128;
                stateD = wrapped;
                if (index <= 0) {
                    break check;
                }
                stateA = (wrapped + 101) % 128;
            }
            // The upper bound depends on the parity of stateB + 33: an even sum allows an index up
            // to 121, an odd sum only up to 15; stateB 0 gives 33, which is odd, so index 16
            // fails.
            snapshot += 33;
            stateC = snapshot % 128;
            if (snapshot % 2 == 0) {
                if (index > 121) {
                    break check;
                }
            } else {
                stateA = (stateD + 111) % 128;
                if (index > 15) {
                    break check;
                }
            }
            // The index is one-based, so index 1 reads element 0.
            Body header = this.headers.get(index - 1);
            stateC = (stateB + 0x53) % 128;
            return header;
        }
        throw new ErrorCodeException(-4, decodeText(true, "", View.MeasureSpec.getSize(0) + 22, 49 - (ViewConfiguration.getScrollBarSize() >> 8), 163 - ExpandableListView.getPackedPositionType(0L)).intern());
    }

    public DsaKeyParams getEntry(int index) throws ErrorCodeException {
        int snapshot = stateA;
        stateD = (snapshot + 109) % 128;
        int mix = stateB + 0x61;
        stateC = mix % 128;
        // throw null raises NullPointerException whenever stateB + 0x61 is even.
        if (mix % 2 == 0) {
            throw null;
        }
        snapshot += 81;
        stateD = snapshot % 128;

      // Only indices 1 to 15 are accepted; any other index yields ErrorCodeException with code -4.
      if (index > 0 && index <= 15) {
        DsaKeyParams entry = this.entries.get(index - 1);
        stateB = (stateC + 11) % 128;
        return entry;
      } else
        throw new ErrorCodeException(-4, decodeText(true, "", 22 + KeyEvent.normalizeMetaState(0), 48 - TextUtils.lastIndexOf("", '0', 0), (ViewConfiguration.getTouchSlop() >> 8) + 163).intern());
    }

    /**
     * Decodes a string: each char is shifted by {@code offset} minus {@link #decodeShift},
     * the result is rotated left by {@code rotation} and reversed if {@code flip} is set.
     */
    public static String decodeText(boolean flip, String str, int rotation, int len, int offset) {
        char[] tmp = (str != null) ? str.toCharArray() : null;
        // The loop index and the current char live in DecodeState's static fields, so this lock
        // keeps concurrent callers from overwriting them mid-loop.
        synchronized (DecodeState.AuthMode) {
            char[] str2 = new char[len];
            DecodeState.values = 0;
            while ((DecodeState.values < len)) {
                // tmp is read by index up to len, so str must hold at least len chars.
                DecodeState.AuthInput = tmp[DecodeState.values];
                str2[DecodeState.values] = (char) (DecodeState.AuthInput + offset);
                str2[DecodeState.values] = (char) (str2[DecodeState.values] - decodeShift);
                DecodeState.values++;
            }
            switch (rotation > 0 ? 1 : 0) {
                case 0:
                    break;

                case 1:
                    DecodeState.valueOf = rotation;
                    char[] arrChar2 = new char[len];
                    System.arraycopy(str2, 0, arrChar2, 0, len);
                    // This is a left rotation, so the first rotation chars move to the end:
                    // "abcde" with rotation 2 becomes "cdeab". rotation must not exceed len.
                    System.arraycopy(arrChar2, 0, str2, len - DecodeState.valueOf, DecodeState.valueOf);
                    System.arraycopy(arrChar2, DecodeState.valueOf, str2, 0, len - DecodeState.valueOf);
                    break;
            }
            switch (flip ? 1 : 0) {
                case 0:
                    break;

                case 1:
                    char[] str3 = new char[len];
                    DecodeState.values = 0;
                    // The reversal runs after the rotation, so "cdeab" becomes "baedc".
                    while (DecodeState.values < len) {
                        str3[DecodeState.values] = str2[len - DecodeState.values - 1];
                        ++DecodeState.values;
                    }
                    str2 = str3;
                    break;
            }
            return new String(str2);
        }
    }

}
