/*
 * Provides decode, which turns an encoded string into text with a four-char-header XOR scheme
 * under linkKey. It also provides verify, which hands a code to
 * brarovik.strings.StringDecoder.checkCode and returns its verdict, except for -106, which gets a
 * CipherException whose message buildTag decodes. The static block sets linkKey through initKey
 * before any decode call. verify and buildTag advance the shared counters decodeCounter,
 * decodeState, cursor and mode modulo 128 and choose branches by their parity.
 */
package brarovik.decode;

import android.os.Process;

import brarovik.base.ApiException;
import brarovik.client.ClientException;
import brarovik.cipher.CipherException;
import brarovik.keys.KeyException;
import brarovik.secure.ProtocolError;
import util.text.codec.state.CryptState;

public class StringDecoder {

    // Counters stirred by the opaque branches below
    public static int decodeCounter = 1;
    public static int decodeState = 0;
    /**
     * Key for decode, set by initKey from the static block.
     */
    public static long linkKey;
    public static int cursor;
    public static int mode = 1;
    
    static {
        initKey();
        // cursor starts at 0, so mode becomes 43.
        int next = cursor + 43;
        mode = next % 128;
        int parity = next % 2;
    }


    /**
     * Decodes an obfuscated string: every char after the 4-char header is XORed with the key stream.
     */
    public static String decode(final String str, final int count) {
        char[] cstr = null;
        if (str != null) {
            cstr = str.toCharArray();
        }

        // The CryptState statics serve as loop index and offset, so the lock keeps concurrent
        // callers apart.
        synchronized (CryptState.AuthMode) {
            char[] cstr2 =
                    CryptState.AuthResultCode(linkKey, cstr, count);
            // Char i is mixed with header char i % 4 and the low 16 bits of (i - 4) * linkKey; the
            // header is left out of the result, so the array needs at least four chars.
            for (CryptState.valueOf = 4;
                            CryptState.valueOf < cstr2.length;
                            CryptState.valueOf++) {
                CryptState.values = CryptState.valueOf - 4;
                cstr2[CryptState.valueOf] =
                        (char) (cstr2[CryptState.valueOf] ^
                                cstr2[CryptState.valueOf % 4] ^
                                (CryptState.values * linkKey));
            }
            return new String(cstr2, 4, cstr2.length - 4);
        }
    }


    public static void initKey() {
        linkKey = 8514615914116158479L;
    }

    public static boolean verify(final int toCheck)
            throws ClientException, KeyException,
            ApiException, CipherException,
            ProtocolError {
        int state = decodeState;
        // The expression reduces to decodeState + 0x71; from the initial 0 it is 113, odd, so the
        // else-if branch tests the code directly.
        int step = ((state ^ 0x71 | state & 0x71) << 1) - ~-(~state & 0x71 | state & ~0x71) - 1;
        decodeCounter = step % 128;
        rejected: {
            if (step % 2 == 0) {
                int next = mode + 25;
                cursor = next % 128;
                int parity = next % 2;
                // always throws ArithmeticException
                int zero = 59 / 0;
                if (toCheck == -106) {
                    break rejected;
                }
            } else if (toCheck == -106) {
                break rejected;
            }
            // Fully qualified because this class shares the simple name StringDecoder.
            boolean result = brarovik.strings.StringDecoder.checkCode(toCheck);
            int counter = decodeCounter;
            // (-1 << 1) - ~x equals x - 1, and x is counter + 0x34, so next is counter + 51. After
            // 113 that is 164, which leaves decodeState 36 and an even parity, so the result is
            // returned.
            int next = (-1 << 1) - ~((counter ^ 0x34) + ((counter & 0x34) << 1));
            decodeState = next % 128;
            if (next % 2 != 0) {
                int after = cursor + 1;
                mode = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
            }
            return result;
        }
        // code -106 is always refused
        throw new CipherException(buildTag(toCheck));
    }

    public static String buildTag(final int toCheck) {
        // On a first call cursor is 0, so mode is 37 and the odd parity takes the else branch.
        int next = cursor + 37;
        mode = next % 128;
        int parity = next % 2;
        String type = null;
        tagged: {
            build: {
                checked: {
                    if (parity == 0) {
                        // masked lies between 0 and 0x2d, so masked + 5 is never 0 and this path
                        // always breaks out of checked. Java uses only the low five bits of the
                        // shift count 27812, which makes it a shift by 4.
                        int masked = decodeState & 0x2d;
                        decodeCounter = masked >> 27812;
                        if (masked + 5 != 0) {
                            break checked;
                        }
                    } else {
                        int state = decodeState;
                        // Equals decodeState + 0x1f; from 0 that is 31, odd, which also breaks out
                        // of checked.
                        int mixed = ((state | 0x1f) << 1) - (state ^ 0x1f);
                        decodeCounter = mixed % 128;
                        if (mixed % 2 != 0) {
                            break checked;
                        }
                    }
                    int zero = 25 / 0;
                    if (toCheck != -106) {
                        break tagged;
                    }
                    break build;
                }
                // For any code other than -106 the jump skips decoding and type stays null.
                if (toCheck != -106) {
                    break tagged;
                }
            }
            // Only -106 gets here; the decoded text becomes the tag.
            type = decode(
                    "",
                    1 - (Process.getThreadPriority(0) + 20 >> 6)).intern();
            int state = decodeState;
            int mixed = state | 0x57;
            // step equals decodeState + 0x57, since ~(state & 0x57) & mixed is state ^ 0x57.
            int step = (mixed << 1) - (~(state & 0x57) & mixed);
            decodeCounter = step % 128;
            if (step % 2 != 0) {
                int after = cursor + 11;
                mode = after % 128;
                int afterParity = after % 2;
            }
        }
        int counter = decodeCounter;
        // (counter & 0x37) + (counter | 0x37) equals counter + 55. With counter 87, step is 142,
        // so decodeState becomes 14 and the even branch sets mode to 117 and returns type.
        int step = (counter & 0x37) + (counter | 0x37);
        decodeState = step % 128;
        if (step % 2 != 0) {
            int after = mode + 79;
            cursor = after % 128;
            int afterParity = after % 2;
        } else {
            int after = cursor + 117;
            mode = after % 128;
            // The ternary yields 91 or 51, neither equal to 88, so this branch always returns.
            if ((after % 2 == 0 ? 91 : 51) != 88) {
                return type;
            }
        }
        int zero = 24 / 0;
        return type;
    }
}
