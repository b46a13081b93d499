/*
 * Creates a KeyLoader from a non-null KeyContext and hands out new KeyParserFactory instances.
 * load validates the context with a decoded message before constructing; getParserFactory
 * delegates to createParserFactory. Both paths step the static guardSeed/guardState counters, and
 * the class carries its own character-stream string decoder.
 */
package brarovik.signing;

import android.graphics.Color;

import util.core.text.cipher.CipherContext2;
import brarovik.strings.ByteUtils;

public class KeyLoader {

    /**
     * xorKey and xorSalt default to 0 until assigned; together with AuthAmountDec they are folded
     * into every decoded char.
     */
    public static long xorKey;

    public static int xorSalt;

    public static char AuthAmountDec = '\u560e';

    // Counters that drive the parity checks below.
    public static int guardState;

    public static int guardSeed = 1;


    public KeyParserFactory getParserFactory() {
        int next = guardSeed + 85;
        guardState = next % 128;
        int parity = next % 2;
        // With guardSeed 1, guardState becomes 86, createParserFactory then sets it to 50, and
        // guardSeed ends at 51.
        KeyParserFactory factory = createParserFactory();
        int after = guardState + 1;
        guardSeed = after % 128;
        int afterParity = after % 2;
        return factory;
    }


    public final KeyParserFactory createParserFactory() {
        KeyParserFactory factory = new KeyParserFactory();
        int next = guardSeed + 49;
        guardState = next % 128;
        int parity = next % 2;
        return factory;
    }

    // Recovers a string constant from its encoded form.
    public static String decryptString(String data, String state, int shift, char mask, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        synchronized (CipherContext2.valueOf) {
            // State and key are cloned, so the caller's arrays stay unchanged; both need at least
            // four chars because indices up to 3 are used.
            char[] working = stateChars.clone();
            char[] carry = keyChars.clone();
            working[0] = ((char) (working[0] ^ mask));
            carry[2] = ((char) (carry[2] + shift));
            char[] result = new char[dataChars.length];
            CipherContext2.AuthInput = 0;
            while (CipherContext2.AuthInput < dataChars.length) {
                int carryIndex = (CipherContext2.AuthInput + 2) % 4;
                int nextIndex = (CipherContext2.AuthInput + 3) % 4;
                // AuthMode is (working[i % 4] * 0x7FCE + carry[(i + 2) % 4]) mod 0xFFFF; slot (i +
                // 3) % 4 then gets a new carry from the same kind of product over its own working
                // value divided by 0xFFFF, plus AuthMode as its working value, so each output
                // depends on earlier steps.
                CipherContext2.AuthMode = ((char) ((working[CipherContext2.AuthInput % 4] * '\u7FCE' + carry[carryIndex]) % '\uFFFF'));
                carry[nextIndex] = ((char) ((working[nextIndex] * '\u7FCE' + carry[carryIndex]) / '\uFFFF'));
                working[nextIndex] = CipherContext2.AuthMode;
                // The long XOR result is cut to its low 16 bits by the cast.
                result[CipherContext2.AuthInput] = (char) (dataChars[CipherContext2.AuthInput] ^ CipherContext2.AuthMode ^ xorKey ^ xorSalt ^ AuthAmountDec);
                CipherContext2.AuthInput++;
            }
            return new String(result);
        }

    }

    public static KeyLoader load(KeyContext context) {
        // A null context is rejected here, before any loader is built.
        ByteUtils.checkNotNull(context, decryptString("", "", 1121021356-(android.os.Process.getThreadPriority(0)+20 >>  6), (char)Color.argb(0, 0, 0, 0), "").intern());
        KeyLoader loader = new KeyLoader(context);
        int next = guardState + 79;
        guardSeed = next % 128;
        int parity = next % 2;
        return loader;
    }

    public KeyLoader(KeyContext context) {
        super();
    }
}
