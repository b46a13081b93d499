/*
 * Builds a coded exception whose message template comes from decode, which reads its input in
 * reverse and maps each element through charTable. useBytes and useChars choose the input:
 * format's bytes first, then string's chars, and otherwise ints. decode keeps its length and index
 * in CipherState2's shared statics under CipherState2.lock. sneakyThrow rethrows anything raised
 * inside unchanged.
 */
package brarovik.fault2;

import android.text.TextUtils;
import android.view.Gravity;

import java.util.Locale;

import brarovik.check.CodedException;
import brarovik.decoding.DecoderSource;
import util.codec.cipher.state.CipherState2;

public class ShiftStringDecoder extends CodedException {
    /**
     * Subtracted from every char looked up in the table.
     */
    public static int shiftKey = 92;
    public static char[] charTable = {};
    /**
     * useBytes outranks useChars; decode reads the int array only when both are false.
     */
    public static boolean useBytes = true;
    public static boolean useChars = true;

    // Reads the input from its end and maps each element through charTable, minus shiftKey.
    public static String decode(String format, int[] ints, String string, int decoder) {
        try {
            char[] charArray;
            byte[] bytes;
            // Null inputs stay null; only the branch chosen by the flags dereferences its input.
            if (string != null) {
                charArray = string.toCharArray();
            } else {
                charArray = null;
            }
            if (format != null) {
                // Encoding happens before the lock is taken, so a failure here reaches the catch
                // without touching shared state.
                bytes = format.getBytes("");
            } else {
                bytes = null;
            }
            synchronized (CipherState2.lock) {
                char[] charTable2;
                int shift;
                charTable2 = charTable;
                shift = shiftKey;
                if (useBytes) {
                    char[] decoded = new char[CipherState2.length = bytes.length];
                    CipherState2.index = 0;
                    // Index length - 1 - i reads the input backwards: with length 3, output slot 0
                    // takes input 2 and slot 2 takes input 0.
                    while (CipherState2.index < CipherState2.length) {
                        // Bytes are signed, so a byte of -3 with decoder 127 reads entry 124;
                        // decoder is added here but subtracted in the other two branches.
                        decoded[CipherState2.index] = (char) (charTable2[(bytes[(CipherState2.length - 1) - CipherState2.index]) + decoder] - shift);
                        CipherState2.index++;
                    }
                    String str = new String(decoded);
                    return str;
                } else if (useChars) {
                    char[] decoded = new char[CipherState2.length = charArray.length];
                    CipherState2.index = 0;
                    while (CipherState2.index < CipherState2.length) {
                        // Chars are unsigned, so decoder is subtracted; char 200 with decoder 127
                        // reads entry 73.
                        decoded[CipherState2.index] = (char) (charTable2[charArray[(CipherState2.length - 1) - CipherState2.index] - decoder] - shift);
                        CipherState2.index++;
                    }
                    String string2 = new String(decoded);
                    return string2;
                } else {
                    char[] decoded = new char[CipherState2.length = ints.length];
                    CipherState2.index = 0;
                    while (CipherState2.index < CipherState2.length) {
                        // The same mapping as the char branch, applied to raw ints.
                        decoded[CipherState2.index] = (char) (charTable2[ints[(CipherState2.length - 1) - CipherState2.index] - decoder] - shift);
                        CipherState2.index++;
                    }
                    String str2 = new String(decoded);
                    return str2;
                }
            }
        } catch (Throwable thrown) {
            // Covers checked exceptions from encoding and any failure in the table lookups,
            // rethrowing them as they are.
            throw sneakyThrow(thrown);
        }
    }

    public ShiftStringDecoder(DecoderSource config) {
        // Passes the source's code, offset and detail to the three-argument constructor.
        this(config.getCode(), config.getOffset(), config.getDetail());
    }

    public ShiftStringDecoder(int kind, int decoder, String source) {
        // Equal kind and decoder select a template formatted with kind and source; otherwise the
        // template also takes decoder. The fixed first argument is 7.
        super(7, kind == decoder ? String.format(Locale.getDefault(), decode("", null, null, 127 - Gravity.getAbsoluteGravity(0, 0)).intern(), Integer.valueOf(kind), source) : String.format(Locale.getDefault(), decode("", null, null, TextUtils.getCapsMode("", 0, 0) + 127).intern(), Integer.valueOf(kind), Integer.valueOf(decoder), source));
    }

    // Rethrows any throwable without wrapping it or declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original throwable propagates and the
        // method never returns normally; callers write throw sneakyThrow(...) only so flow
        // analysis sees a throw.
        throw (T) thrown;
    }
}
