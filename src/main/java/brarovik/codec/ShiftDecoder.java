package brarovik.codec;

import brarovik.impl.Element;
import brarovik.protocol.Classifier;
import brarovik.types.ShiftType;

import util.support.sync.state.AuthState;

public class ShiftDecoder extends BaseDecoder implements ShiftType {
    public static char[] keyChars;
    // Counters that are updated on every call.
    public static int stateC = 0;
    public static int stateD = 1;
    public static int stateF = 0;
    public static int stateG = 1;

    public ShiftDecoder(int code, String name, int lower, int upper, Element.Context context) {
        super(code, name, 0, lower, upper, context);
    }

    public static void initKeys() {
        keyChars = new char[0];
    }

    @Override
    public Classifier.Category getCategory() {
        int f = stateF;
        stateG = (f + 85) % 128;
        stateG = (f + 23) % 128;
        int c = stateC;
        int low = c & 31;
        int mixed = (c ^ 31) | low;
        stateD = (((low | mixed) << 1) - (mixed ^ low)) % 128;
        Classifier.Category category = Classifier.Category.SHIFT_DECODER;
        c = stateC;
        stateD = (((c | 9) << 1) - ((~c & 9) | (c & ~9))) % 128;
        return category;
    }

    @Override
    public String describe() {
        String result = decodeString(true, new int[]{}, null).intern() + super.describe();
        int f = stateF;
        int next = (f + 79) % 128;
        stateG = next;
        int c = stateC;
        int low = c & 7;
        int sum = low + ((c ^ 7) | low);
        stateD = sum % 128;
        if (sum % 2 == 0) {
            next += 69;
            stateF = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        } else {
            f += 31;
            stateG = f % 128;
        }
        int last = stateG + 33;
        stateF = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Rebuilds a string from the key table using offset, length, shift and rotation taken from params.
    public static String decodeString(boolean reverse, int[] params, String bits) {
        try {
            byte[] bytes = bits != null ? bits.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (AuthState.AuthMode) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = keyChars;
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

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initKeys();
        stateF = (stateG + 47) % 128;
    }
}
