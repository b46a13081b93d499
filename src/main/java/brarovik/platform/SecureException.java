/*
 * Exception whose message comes from a pattern decoded when the exception is built, with an int
 * count filled in. decrypt XORs each input char with a keystream from a four-word state and a
 * carry array, plus three static masks. Its loop index lives in shared CipherContext2 fields, so
 * the work is done under a lock.
 */
package brarovik.platform;

import android.os.Process;
import android.view.ViewConfiguration;

import java.util.Locale;

import util.internal.text.state.CipherContext2;

public class SecureException extends Exception {
    public static long longMask = -4167934937903224707L;
    public static int intMask;
    public static char charMask;

    public SecureException(int count) {
        // The pattern is decoded with arguments derived from the thread id and the jump tap
        // timeout. It is then interned and formatted with count using the default locale.
        super(String.format(Locale.getDefault(),
                decrypt("",
                "",
                (Process.myTid() >> 22) - 1470693227,
                (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 42340), "").intern(),
                Integer.valueOf(count)));
    }

    // Decodes an obfuscated string using a four-word mixing state and a carry array.
    public static String decrypt(String carrySeed, String input, int carryOffset, char stateMask, String stateSeed) {
        char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] carryChars = carrySeed != null ? carrySeed.toCharArray() : null;
        synchronized (CipherContext2.valueOf) {
            // A null seed fails here with NullPointerException. Once any char is decoded, both
            // arrays need at least four chars, because indices 0 to 3 are read.
            char[] state = stateChars.clone();
            char[] carry = carryChars.clone();
            state[0] = (char) (stateMask ^ state[0]);
            carry[2] += (char) carryOffset;
            int length = inputChars.length;
            char[] out = new char[length];
            CipherContext2.AuthInput = 0;
            while (true) {
                int index = CipherContext2.AuthInput;
                if (index >= length) {
                    return new String(out);
                }
                // At index 0 the carry word comes from slot 2 and slot 3 is rewritten. At index 1
                // they are slots 3 and 0.
                int next = (index + 2) % 4;
                int last = (index + 3) % 4;
                int product = state[index % 4] * 32718;
                char carryWord = carry[next];
                char mixed = (char) ((product + carryWord) % 65535);
                CipherContext2.AuthMode = mixed;
                // The new carry reads state[last] before the next line overwrites it, so swapping
                // the two lines changes every later char.
                carry[last] = (char) ((state[last] * 32718 + carryWord) / 65535);
                state[last] = mixed;
                int position = CipherContext2.AuthInput;
                // Casting to char keeps only the low 16 bits of the long XOR.
                out[position] = (char) (mixed ^ inputChars[position] ^ longMask ^ intMask ^ charMask);
                CipherContext2.AuthInput = position + 1;
            }
        }
    }
}
