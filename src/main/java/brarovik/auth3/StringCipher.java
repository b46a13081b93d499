package brarovik.auth3;

import util.text.codec.support.AuthState;

public class StringCipher {
    public static char[] label;
    public static int tag = 1;
    public static final String labelE;
    public static final String labelD;
    public static final String labelC;
    public static final String labelB;
    public static final String labelA;
    public static int ref;

    static {
        initTable();
        labelE = decode("", false, new int[]{}).intern();
        labelD = decode("", true, new int[]{}).intern();
        labelC = decode("", true, new int[]{}).intern();
        labelB = decode("", false, new int[]{}).intern();
        labelA = decode(null, true, new int[]{}).intern();
        int next = tag + 7;
        ref = next % 128;
        int parity = next % 2;
    }

    // Cuts a slice out of the character table, then undoes the bit coding, rotation, reversal and offset given by the indexes.
    public static String decode(String str, boolean flag, int[] indexes) {
        try {
            byte[] codes = str != null ? str.getBytes("") : null;
            synchronized (AuthState.lock) {
                int start = indexes[0];
                int length = indexes[1];
                int delay = indexes[2];
                int shift = indexes[3];
                char[] chars = label;
                char[] window = new char[length];
                System.arraycopy(chars, start, window, 0, length);
                char[] dec;
                if (codes != null) {
                    dec = new char[length];
                    AuthState.index = 0;
                    char prev = 0;
                    while (true) {
                        if (AuthState.index < length) {
                            dec[AuthState.index] = (char) ((codes[AuthState.index] == 1 ? (window[AuthState.index] << 1) + 1 : (window[AuthState.index] << 1)) - prev);
                            prev = dec[AuthState.index];
                            AuthState.index++;
                        } else {
                            window = dec;
                            break;
                        }
                    }
                }
                if (shift > 0) {
                    char[] temp = new char[length];
                    System.arraycopy(window, 0, temp, 0, length);
                    System.arraycopy(temp, 0, window, length - shift, shift);
                    System.arraycopy(temp, shift, window, 0, length - shift);
                }
                if (flag) {
                    char[] rev = new char[length];
                    AuthState.index = 0;
                    while (true) {
                        if (AuthState.index < length) {
                            rev[AuthState.index] = window[(length - AuthState.index) - 1];
                            AuthState.index++;
                        } else {
                            dec = rev;
                            break;
                        }
                    }
                } else {
                    dec = window;
                }
                if (delay > 0) {
                    AuthState.index = 0;
                    while (AuthState.index < length) {
                        dec[AuthState.index] = (char) (dec[AuthState.index] - indexes[2]);
                        AuthState.index++;
                    }
                }
                return new String(dec);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void initTable() {
        label = new char[]{};
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
