package brarovik.codec;

import brarovik.output.Sink;
import brarovik.protocol.Classifier;
import brarovik.protocol.Sendable;
import brarovik.protocol.WriteException;
import brarovik.strings.ContentResult;
import brarovik.types.TokenType;

import util.support.sync.state.AuthState;

public class TokenValidator extends brarovik.impl.Message implements TokenType {
    public static char[] keyBuffer;
    // Counters that are updated on every call.
    public static int stateQ = 0;
    public static int stateR = 1;
    public static int stateT = 0;
    public static int stateU = 1;

    public TokenValidator(String name) {
        super(224, name, -1, -1);
    }

    public static void initKeys() {
        keyBuffer = new char[0];
    }

    @Override
    public Classifier.Category getCategory() {
        int r = stateR;
        int high = r | 51;
        int doubled = high << 1;
        int negated = -(~(r & 51) & high);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        stateQ = sum % 128;
        if (sum % 2 == 0) {
            stateT = (stateU + 73) % 128;
            Classifier.Category category = Classifier.Category.TOKEN_VALIDATOR;
            int r1 = stateR;
            int left = ((r1 ^ 59) | (r1 & 59)) << 1;
            int right = -((~r1 & 59) | (r1 & ~59));
            int total = (left & right) + (right | left);
            stateQ = total % 128;
            if (total % 2 == 0) {
                return category;
            }
            int t = stateT;
            stateU = (t + 13) % 128;
            stateU = (t + 111) % 128;
            throw null;
        }
        stateT = (stateU + 95) % 128;
        Classifier.Category category = Classifier.Category.TOKEN_VALIDATOR;
        throw null;
    }

    @Override
    public Sendable.Flag getFlag() {
        int next = (stateU + 105) % 128;
        stateT = next;
        int r = stateR;
        int sum = (r ^ 54) + ((r & 54) << 1) - 1;
        stateQ = sum % 128;
        if (sum % 2 == 0) {
            next += 7;
            stateU = next % 128;
            Sendable.Flag flag = Sendable.Flag.TOKEN_VALIDATOR;
            int r1 = stateR + 75;
            stateQ = r1 % 128;
            if (r1 % 2 == 0) {
                int u = stateU + 87;
                stateT = u % 128;
                if ((u % 2 != 0 ? 0 : 1) != 0) {
                    return flag;
                }
            }
            throw null;
        }
        next += 27;
        stateU = next % 128;
        Sendable.Flag flag = Sendable.Flag.TOKEN_VALIDATOR;
        throw null;
    }

    // Rebuilds a string from the key table using offset, length, shift and rotation taken from params.
    public static String decodeString(boolean reverse, int[] params, String bits) {
        try {
            byte[] bytes = bits != null ? bits.getBytes("") : null;
            String result;
            synchronized (AuthState.AuthMode) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = keyBuffer;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (bytes != null) {
                    char[] mixed = new char[length];
                    char previous = 0;
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < length; AuthState.AuthInput++) {
                        int index = AuthState.AuthInput;
                        if (bytes[index] == 1) {
                            mixed[index] = (char) (((chars[index] << 1) + 1) - previous);
                        } else {
                            mixed[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = mixed[index];
                    }
                    chars = mixed;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < length; AuthState.AuthInput++) {
                        int index = AuthState.AuthInput;
                        reversed[index] = chars[(length - index) - 1];
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < length; AuthState.AuthInput++) {
                        int index = AuthState.AuthInput;
                        chars[index] = (char) (chars[index] - params[2]);
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void write(Sink sink) {
        int next = (stateU + 47) % 128;
        stateT = next;
        stateU = (next + 101) % 128;
        stateR = (stateQ + 25) % 128;
        checkToken(sink);
        super.write(sink);
        int q = stateQ;
        int low = q & 29;
        int left = ((q ^ 29) | low) << 1;
        int right = -((q | 29) & ~low);
        int sum = (left & right) + (right | left);
        stateR = sum % 128;
        if (sum % 2 != 0) {
            stateU = (stateT + 21) % 128;
        }
    }

    // Throws a WriteException when the result's name differs from the expected one.
    public final void checkToken(Sink sink) {
        int u = stateU;
        stateT = (u + 1) % 128;
        int next = stateR + 103;
        stateQ = next % 128;
        if (next % 2 != 0) {
            u += 125;
            stateT = u % 128;
        }
        if (!decodeString(true, new int[]{}, "").intern().equals(((ContentResult) sink).getName())) {
            throw new WriteException(decodeString(true, new int[]{},
                    "")
                    .intern());
        }
        int r = stateR;
        int low = r & 53;
        int mixed = -(-((r ^ 53) | low));
        int sum = (low & mixed) + (mixed | low);
        stateQ = sum % 128;
        if (sum % 2 == 0) {
            int u1 = stateU;
            int odd = u1 + 89;
            stateT = odd % 128;
            int flag = odd % 2 != 0 ? 1 : 0;
            u1 += 93;
            stateT = u1 % 128;
            if (flag == 0) {
                return;
            }
        } else {
            stateU = (stateT + 83) % 128;
        }
        throw null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        stateU = 1;
        initKeys();
        stateQ = 0;
        stateR = 1;
        int next = stateT + 43;
        stateU = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
