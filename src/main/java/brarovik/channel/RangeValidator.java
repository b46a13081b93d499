/*
 * Checks that a tree node's byte index lies within the inclusive bounds min and max. If it does,
 * validate returns normally; if not, it throws ByteStringDecoder with the decoded message
 * formatted with min and max. The static block fills chars through initTable, and decode copies
 * its output from it. decode rebuilds a string from a slice of chars: an optional running
 * difference driven by flag bytes, a left rotation, a reversal and a subtraction. It locks
 * AuthState.AuthMode because all its loops share AuthState.AuthInput as their index. Each validate
 * call advances the static counters modulo 128, and their parity picks its branches.
 */
package brarovik.channel;

import java.util.Locale;

import brarovik.check.CodedException;
import brarovik.fault2.ByteStringDecoder;
import brarovik.model.TreeNode;
import util.text.codec.state.AuthState;

/**
 * This implements a range check validator.
 */
public class RangeValidator
        implements Validator {
     /**
      * Counters advanced modulo 128; validate reads their parity to choose a branch.
      */
     public static int stateF;
     public static int value;
     /**
      * Source table that decode slices from, filled by initTable.
      */
     public static char[] chars;
     public static int decodeIndex = 1;

     public static int decodeState;
    /**
     * inclusive bounds for the node index
     */
    public final int min;
    /**
     * Upper inclusive bound; the index compared to it is a byte, so it ranges from -128 to 127
     * whatever the bounds.
     */
    public final int max;

    static {
        initTable();
        stateF = 0;
        value = 1;
        // decodeIndex starts at 1, so decodeState becomes 102.
        int next = decodeIndex + 101;
        decodeState = next % 128;
        int parity = next % 2;
    }

    /**
     * Instantiates a new Range validator.
     *
     * @param min minimum node index
     * @param max maximum node index
     */
    public RangeValidator(final int min, final int max) {
        // The bounds are not checked against each other; with min greater than max, no index can
        // pass.
        this.min = min;
        this.max = max;
    }


    @Override
    public void validate(final TreeNode treeNode)
            throws CodedException {
        int start = decodeIndex;
        int next = start + 7;
        decodeState = next % 128;
        int parity = next % 2;
        int second = start + 17;
        decodeState = second % 128;
        int secondParity = second % 2;
        int state = stateF;
        // (state & 9) + (state | 9) equals state + 9, so on the first call, with stateF 0, value
        // becomes 9.
        int step = (state & 9) + (state | 9);
        value = step % 128;
        int stepParity = step % 2;
        // getIndex returns a byte, widened to int for both comparisons.
        byte index = treeNode.getIndex();
        // Failing index >= min or breaking out of this block leads to the throw; only the return
        // statements inside it succeed.
        outOfRange: {
            if (index >= min) {
                int after = decodeIndex + 27;
                int reduced = after % 128;
                decodeState = reduced;
                int afterParity = after % 2;
                int current = value;
                int low = current & 0x11;
                int high = current | 0x11;
                // OR-minus-XOR sums low and high, giving value + 0x11; on the first call 9 + 17 is
                // 26, even, so stateF is 26 and the inner branch runs.
                int mixed = ((low | high) << 1) - (low ^ high);
                stateF = mixed % 128;
                if (mixed % 2 == 0) {
                    // On the first call decodeIndex is 1, so reduced is 28 and again is 123, odd,
                    // which leads to the max check.
                    int again = reduced + 95;
                    decodeIndex = again % 128;
                    if (again % 2 != 0) {
                        // Index within bounds: stateF advances by 79 (first call 9 + 79 = 88) and
                        // validation passes.
                        if (max >= index) {
                            current += 79;
                            stateF = current % 128;
                            int done = current % 2;
                            return;
                        }
                        // Index above max: decodeIndex moves on and the break leads to the throw.
                        reduced += 65;
                        decodeIndex = reduced % 128;
                        int rest = reduced % 2;
                        break outOfRange;
                    }
                }
                int upper = max;
                int zero = 14 / 0;
                if (upper >= index) {
                    current += 79;
                    stateF = current % 128;
                    int done = current % 2;
                    return;
                }
            }
        }
        // The decoded pattern gets min and max as its format arguments.
        throw new ByteStringDecoder(
                treeNode,
                String.format(
                        Locale.getDefault(),
                     decode(
                             true,
                             new int[]{
                                 },
                             "")
                                .intern(),
                        min,
                        max));
    }

    /**
     * Runs from the static block before any decode.
     */
    public static void initTable() {
        chars = new char[]{};
    }

    /**
     * offsets holds, in order, the start in chars, the length, a value subtracted from each char
     * when positive, and a left-rotation count when positive. str, when given, supplies one flag
     * byte per output position and must be at least that long.
     */
    public static String decode(
             final boolean isEncoded,
             final int[] offsets,
             final String str) {
        String unencoded;

        try {
            byte[] tabbytes = null;
            if(str != null) {
                // ISO-8859-1 encodes one byte per char, so byte i lines up with char i of str.
                tabbytes = str.getBytes("ISO-8859-1");
            }
            // The loops share AuthState.AuthInput as their index, so the lock keeps concurrent
            // calls apart.
            synchronized(AuthState.AuthMode) {
                 int start = offsets[0];
                 int len = offsets[1];
                 int xMultiplier = offsets[2];
                 int xDivisor = offsets[3];
                 char ch = 0;
                 char[] result = new char[len];
                System.arraycopy(chars, start,
                        result, 0, len);

                if(tabbytes != null) {
                    char[] d = new char[len];
                    for(AuthState.AuthInput = 0;
                                    AuthState.AuthInput < len;
                                    AuthState.AuthInput++) {
                        // Each output char is twice the input char, plus 1 where the flag byte is
                        // 1, minus the previous output char. Example: inputs 3 and 5 with flags 0
                        // and 1 give 6 - 0 = 6, then 10 + 1 - 6 = 5.
                        if(tabbytes[AuthState.AuthInput] == 1) {
                            d[AuthState.AuthInput] =
                                    (char)((result[AuthState.AuthInput] << 1)+1-ch);
                        }
                        else {
                            d[AuthState.AuthInput] =
                                    (char)((result[AuthState.AuthInput]<<1)-ch);
                        }
                        ch = d[AuthState.AuthInput];
                    }
                    result = d;
                }
                // rotate left by offsets[3]
                if(xDivisor > 0) {
                    char[] t = new char[len];
                    System.arraycopy(result, 0, t, 0, len);
                    // Example: len 5 and xDivisor 2 turn abcde into cdeab; xDivisor must not
                    // exceed len.
                    System.arraycopy(t, 0, result, len-xDivisor, xDivisor);
                    System.arraycopy(t, xDivisor, result, 0, len-xDivisor);
                }
                // When isEncoded is true the chars are reversed, so abc becomes cba.
                if(isEncoded) {
                    char[] b = new char[len];
                    for(AuthState.AuthInput = 0;
                                    AuthState.AuthInput < len;
                                    AuthState.AuthInput++) {
                        b[AuthState.AuthInput] =
                                result[len-AuthState.AuthInput-1];
                    }
                    result = b;
                }
                // Subtraction happens only when offsets[2] is positive, and char arithmetic wraps
                // modulo 65536.
                if(xMultiplier > 0) {
                    for(AuthState.AuthInput = 0;
                                    AuthState.AuthInput < len;
                                    AuthState.AuthInput++) {
                        result[AuthState.AuthInput] -=
                                offsets[2];
                    }
                }
                unencoded = new String(result);
            }

        }
        catch(Throwable t) {
             // Any failure, including the checked UnsupportedEncodingException from getBytes or an
             // out-of-range index, propagates unchanged and undeclared.
             throw sneakyThrow(t);
        }
        return unencoded;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original throwable leave as is. The return type lets callers write throw sneakyThrow(t)
        // so the compiler sees the branch end.
        throw (T) thrown;
    }
}
