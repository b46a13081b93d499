/*
 * Holds a BigInteger that, when group parameters are given, must lie in the subgroup they
 * describe. The constructor passes the params to ParamBase with the flag false, then stores
 * whatever validateValue returns; with null params the value is stored unchecked. decodeString
 * builds the rejection message from the static table and key, and holds a lock on a shared object
 * because its loop index is a static field of DecodeState.
 */
package brarovik.crypto2;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;

import java.math.BigInteger;

import util.text.decoder.state.DecodeState;

public class BlindedValue extends ParamBase {
    public static int stateCounter = 1, stateNext = 0;
    public static char table[];
    public static long key;

    static {
        initTables();
        stateNext = (stateCounter + 39) % 128;
    }

    public static void initTables() {
        table = new char[]{
        };
        key = -628191421946524153L;
    }

    /**
     * Character n of the result is table[n + i] XOR (n * key) XOR secret, cut down to a char, for
     * n from 0 to l - 1, so table needs at least i + l entries.
     */
    public static String decodeString(int l, int i, char secret) {
        synchronized (DecodeState.AuthMode) {
            char ret[] = new char[l];

            for (DecodeState.values = 0; DecodeState.values < l; DecodeState.values++) {
                ret[DecodeState.values] =
                        (char) (table[DecodeState.values + i] ^ (DecodeState.values * key) ^ secret);
            }

            return new String(ret);
        }
    }

    public BigInteger value;

    public BlindedValue(BigInteger value, GroupParams params) {
        super(false, params);

        // A rejected value throws here, so no instance ever holds an out-of-range value for
        // non-null params.
        this.value = validateValue(value, params);
    }

    public BigInteger getValue() {
        int AuthMode = stateNext;
        stateCounter = (AuthMode + 75) % 128;
        BigInteger r = value;
        stateCounter = (AuthMode + 73) % 128;
        return (r);
    }

    public final static BigInteger ONE = BigInteger.valueOf(1);
    public final static BigInteger TWO = BigInteger.valueOf(2);

    // Accepts y only if 2 <= y <= p - 2 and y^q mod p == 1.
    public final BigInteger validateValue(BigInteger y, GroupParams params) {
        int counter = stateCounter;
        stateNext = (counter + 85) % 128;
        if (null != params) {
            counter += 101;
            stateNext = counter % 128;
            boolean tooSmall;
            if (0 != counter % 2) {
                tooSmall = TWO.compareTo(y) > 0;
                int unused = 22 / 0;
            } else {
                tooSmall = TWO.compareTo(y) > 0;
            }
            // The checks short-circuit in order, so modPow runs only for in-range values; with p =
            // 23 and q = 11, y = 4 passes since 4^11 mod 23 = 1, y = 5 fails since 5^11 mod 23 =
            // 22, and y = 1 or 22 fails the range test.
            if (tooSmall || params.getModulus().subtract(TWO).compareTo(y) < 0
                    || !ONE.equals(y.modPow(params.getOrder(), params.getModulus()))) {
                throw new IllegalArgumentException(decodeString(46 - ExpandableListView.getPackedPositionType(0L), 16777216 + Color.rgb(0, 0, 0), (char) (26419 - View.combineMeasuredStates(0, 0))).intern());
            }
            int next = stateCounter + 37;
            stateNext = next % 128;
            if (0 != next % 2) {
                throw null;
            }
            return (y);
        }

        return (y);
    }


}
