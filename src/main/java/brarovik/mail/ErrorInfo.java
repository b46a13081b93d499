/*
 * Carries a failure report (numeric code, description, stack trace text, external reference and
 * string metadata) and exposes it through the SessionInfo accessors. getTimeout returns the code,
 * getAppId the reference, getVersion the description, getSecret the stack trace and getHeaders the
 * metadata map, which is created on first use. Every accessor also advances four shared static
 * counters by small fixed amounts. The static decrypt routine XORs characters with an index-scaled
 * key and cipherKey under a shared lock. checkCode accepts only certain integer ranges, and
 * getCode and getRefreshToken return decoded constants.
 */
package brarovik.mail;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import brarovik.annotation.AuthDescriptor;
import brarovik.annotation.AuthFlag;
import brarovik.auth3.SessionInfo;
import util.text.cipher.state.CipherContext;

public class ErrorInfo extends ResponseBase implements SessionInfo {

    /**
     * XORed into every character by decrypt; initCipherKey assigns it.
     */
    public static long cipherKey;

    public static int counterD;

    public static int counterB;

    public static int counterC;

    public static int counterA;

    static {
        // Overwritten a few lines below, where counterD (still its default 0) plus 105 gives
        // counterA = 105.
        counterA = 1;
        initCipherKey();
        counterB = 0;
        counterC = 1;
        int step = counterD + 105;
        counterA = step % 128;
        if (step % 2 == 0) {
            int trap = 13 / 0;
        }
    }

    /**
     * Called from the static block, so cipherKey is set before any decrypt call.
     */
    public static void initCipherKey() {
        cipherKey = -680000722581460397L;
    }

    // Decodes a string by XOR with the index-scaled key and the cipher key.
    public static String decrypt(String s, int x) {
        // The char array is built outside the lock; only the shared CipherContext fields need
        // guarding.
        char[] chars = s != null ? s.toCharArray() : null;
        // CipherContext.key and CipherContext.index are shared static fields, so the lock keeps
        // concurrent decodes from sharing loop state.
        synchronized (CipherContext.lock) {
            CipherContext.key = x;
            char[] result = new char[chars.length];
            CipherContext.index = 0;
            while (true) {
                int index = CipherContext.index;
                if (index >= chars.length) {
                    return new String(result);
                }
                // Because ^ binds looser than *, each char is XORed with key * index and then with
                // cipherKey in long arithmetic, and the cast keeps the low 16 bits. At index 0 the
                // product is 0, so only cipherKey changes the first char.
                result[index] = (char) (chars[index] ^ CipherContext.key * index ^ cipherKey);
                CipherContext.index++;
            }
        }
    }

    /**
     * Accepts 1000 to 1003 inclusive and any value of 10000 or more, and throws
     * IllegalArgumentException for everything else; the counter parities only choose which labeled
     * exit reaches that outcome.
     */
    public static void checkCode(int i) {
        int currentA = counterA;
        int step = currentA + 23;
        counterD = step % 128;
        int parity = step % 2;
        int currentC = counterC;
        int mixed = ((currentC | 0x2b) << 1) - (currentC ^ 0x2b);
        int mod = mixed % 128;
        counterB = mod;
        int mixedParity = mixed % 2;
        validation:
        {
            // Any value below 1000 skips the whole block and falls through to the throw.
            if (i >= 1000) {
                mod += 43;
                int reduced = mod % 128;
                counterC = reduced;
                accepted:
                {
                    upperCheck:
                    {
                        if (mod % 2 != 0) {
                            int next = currentA + 17;
                            int nextMod = next % 128;
                            counterD = nextMod;
                            if (next % 2 == 0) {
                                if (i > 1003) {
                                    int shifted = nextMod + 73;
                                    counterA = shifted % 128;
                                    int shiftedParity = shifted % 2;
                                    nextMod += 7;
                                    counterA = nextMod % 128;
                                    int nextParity = nextMod % 2;
                                    // For 1004 and above this exits upperCheck, and the check
                                    // below then throws for any value under 10000.
                                    break upperCheck;
                                }
                                currentA += 63;
                                counterD = currentA % 128;
                                int currentParity = currentA % 2;
                                break accepted;
                            }
                        }
                        // 1000 to 1003 exit through accepted and return normally on either parity
                        // path.
                        if (i <= 1003) {
                            break accepted;
                        }
                    }
                    // Breaking validation jumps past the block to the throw, so 1004 to 9999 are
                    // rejected; 10000 falls through to the return.
                    if (i < 10000) {
                        break validation;
                    }
                }
                int flipped = reduced ^ 0x1b;
                // Reduces to reduced + 0x1b.
                int total = ((reduced & 0x1b | flipped) << 1) - ~-flipped - 1;
                counterB = total % 128;
                int totalParity = total % 2;
                return;
            }
        }
        throw new IllegalArgumentException(decrypt("",
                44878 - TextUtils.lastIndexOf("", '0')).intern());
    }

    /**
     * The annotation names the result key for this field; the same pattern applies to the four
     * fields below.
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "errorCode")
    public int errorCode;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "errorDescription")
    public String errorDescription;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "errorStackTrace")
    public String errorStackTrace;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "externalRef")
    public String externalRef;

    @AuthFlag
    @AuthDescriptor(AuthResultCode = "meta")
    public Map<String, String> meta;

    /**
     * Stores the arguments as given. A null meta is replaced with an empty HashMap the first time
     * getHeaders is called.
     */
    public ErrorInfo(int errorCode, String errorDescription, String errorStackTrace, String externalRef, Map<String, String> meta) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorStackTrace = errorStackTrace;
        this.externalRef = externalRef;
        this.meta = meta;
    }

    @Override
    public int getTimeout() {
        int step = counterD + 3;
        int mod = step % 128;
        counterA = mod;
        int parity = step % 2;
        int next = mod + 13;
        counterD = next % 128;
        int nextParity = next % 2;
        int currentC = counterC;
        // Reduces to counterC + 0x2b.
        int mixed = (currentC ^ 0x2b) + ((currentC & 0x2b) << 1);
        int mixedMod = mixed % 128;
        counterB = mixedMod;
        int mixedParity = mixed % 2;
        int errorCode = this.errorCode;
        int later = mod + 87;
        counterD = later % 128;
        int laterParity = later % 2;
        int masked = mixedMod & 0x1f;
        int flipped = (mixedMod | 0x1f) & ~masked;
        int carry = -(-(masked << 1));
        // Reduces to mixedMod + 0x1f; for example, 10 gives 41.
        int total = (flipped & carry) + (flipped | carry);
        counterC = total % 128;
        int totalParity = total % 2;
        return errorCode;
    }

    @Override
    public String getAppId() {
        int step = counterD + 121;
        int mod = step % 128;
        counterA = mod;
        int parity = step % 2;
        int currentB = counterB;
        // Reduces to counterB + 0x37; externalRef is returned when this sum is odd.
        int mixed = ((currentB | 0x37) << 1) - (currentB ^ 0x37);
        counterC = mixed % 128;
        if (mixed % 2 == 0) {
            mod += 61;
            counterD = mod % 128;
            int modParity = mod % 2;
            throw null;
        }
        return externalRef;
    }

    @Override
    public String getVersion() {
        int currentD = counterD;
        int step = currentD + 65;
        counterA = step % 128;
        int parity = step % 2;
        int currentC = counterC;
        int flipped = currentC & ~0x17 | ~currentC & 0x17;
        int carry = (currentC & 0x17) << 1;
        // Reduces to counterC + 0x17.
        int mixed = (flipped & carry) + (carry | flipped);
        counterB = mixed % 128;
        String errorDescription;
        if (mixed % 2 != 0) {
            int next = currentD + 105;
            counterA = next % 128;
            int nextParity = next % 2;
            errorDescription = this.errorDescription;
            int trap = 87 / 0;
        } else {
            int next = currentD + 17;
            counterA = next % 128;
            int nextParity = next % 2;
            errorDescription = this.errorDescription;
        }
        currentD += 33;
        counterA = currentD % 128;
        int currentParity = currentD % 2;
        return errorDescription;
    }

    @Override
    public String getSecret() {
        int currentD = counterD;
        int step = currentD + 113;
        counterA = step % 128;
        int parity = step % 2;
        int currentC = counterC;
        int masked = currentC & 0x6f;
        // Reduces to counterC + 0x6f; the stack trace is read only when this sum is even.
        int mixed = (~masked & (currentC | 0x6f)) - ~-(-(masked << 1)) - 1;
        counterB = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        int next = currentD + 45;
        counterA = next % 128;
        int nextParity = next % 2;
        String errorStackTrace = this.errorStackTrace;
        int joined = currentC | 0x59;
        // Reduces to counterC + 0x59, because (a | b) * 2 - (a ^ b) equals a + b.
        int total = (joined << 1) - ~-(~(currentC & 0x59) & joined) - 1;
        counterB = total % 128;
        if (total % 2 != 0) {
            currentD += 75;
            counterA = currentD % 128;
            int currentParity = currentD % 2;
            throw null;
        }
        return errorStackTrace;
    }

    /**
     * Only advances the counters; none of the error fields are reset.
     */
    @Override
    public void clear() {
        int currentD = counterD;
        int step = currentD + 107;
        counterA = step % 128;
        int parity = step % 2;
        int next = currentD + 11;
        int nextMod = counterA = next % 128;
        int nextParity = next % 2;
        int currentB = counterB;
        int mixed = (currentB ^ 0x3b) + ((currentB & 0x3b) << 1);
        counterC = mixed % 128;
        int mixedParity = mixed % 2;
        int later = nextMod + 85;
        counterD = later % 128;
        int laterParity = later % 2;
    }

    @Override
    public Map<String, String> getHeaders() {
        int currentB = counterB;
        int masked = currentB & 0x31;
        int flipped = (currentB | 0x31) & ~masked;
        int carry = -(-(masked << 1));
        // Reduces to counterB + 0x31.
        int mixed = (flipped & carry) + (flipped | carry);
        counterC = mixed % 128;
        if (mixed % 2 == 0) {
            int next = counterA + 107;
            counterD = next % 128;
            int nextParity = next % 2;
        }
        if (this.meta == null) {
            int next = counterA + 89;
            counterD = next % 128;
            int nextParity = next % 2;
            // Stored back into the field, so later calls and any caller holding the map see the
            // same instance.
            this.meta = new HashMap<>();
            int currentC = counterC;
            int total = (currentC & 0x6d) + (currentC | 0x6d);
            counterB = total % 128;
            int totalParity = total % 2;
        }
        Map<String, String> meta = this.meta;
        int latestB = counterB;
        int toggled = latestB & ~0x53 | ~latestB & 0x53;
        int doubled = (latestB & 0x53) << 1;
        // Reduces to counterB + 0x53; the map is returned when this sum is odd.
        int result = ((toggled | doubled) << 1) - (doubled ^ toggled);
        counterC = result % 128;
        if (result % 2 != 0) {
            return meta;
        }
        int step = counterA + 3;
        int stepMod = counterD = step % 128;
        int stepParity = step % 2;
        int later = stepMod + 95;
        counterA = later % 128;
        int laterParity = later % 2;
        throw null;
    }

    @Override
    public String getCode() {
        int step = counterD + 13;
        int mod = counterA = step % 128;
        int parity = step % 2;
        int next = mod + 41;
        counterD = next % 128;
        int nextParity = next % 2;
        int currentB = counterB;
        if (nextParity != 0) {
            counterC = ((currentB ^ 0x2a) >> (currentB | 0x2a) >> 1) * 3972;
        } else {
            // Reduces to counterB + 0x17.
            int mixed = (currentB & 0x18) + (currentB | 0x18) - 1;
            counterC = mixed % 128;
            int mixedParity = mixed % 2;
        }
        // Color.blue(0) is 0, so the key passed to decrypt is 2161.
        String code = decrypt("",
                2161 - Color.blue(0)).intern();
        int latestB = counterB;
        int masked = latestB & 0x69;
        int doubled = (latestB ^ 0x69 | masked) << 1;
        int negated = -((latestB | 0x69) & ~masked);
        // Reduces to counterB + 0x69.
        int total = ((doubled | negated) << 1) - (negated ^ doubled);
        counterC = total % 128;
        int totalParity = total % 2;
        return code;
    }

    @Override
    public String getRefreshToken() {
        int currentD = counterD;
        int step = currentD + 37;
        counterA = step % 128;
        int parity = step % 2;
        int next = currentD + 45;
        int nextMod = next % 128;
        counterA = nextMod;
        if (next % 2 == 0) {
            int currentC = counterC;
            int flipped = currentC ^ 0x28;
            int lowered = -(-((currentC | 0x28) - 1));
            int mixed = (flipped ^ lowered) >> (lowered | flipped);
            counterB = mixed + 7657;
            if (mixed << 4 != 0) {
                nextMod += 53;
                counterD = nextMod % 128;
                int nextParity = nextMod % 2;
            }
        } else {
            int currentC = counterC;
            int flipped = currentC ^ 0x67;
            int carry = -(-((currentC & 0x67) << 1));
            // Reduces to counterC + 0x67.
            int mixed = (flipped ^ carry) + ((carry & flipped) << 1);
            counterB = mixed % 128;
            if (mixed % 2 != 0) {
                nextMod += 53;
                counterD = nextMod % 128;
                int nextParity = nextMod % 2;
            }
        }
        // Color.red(0) is 0, so the key is 42569.
        String code = decrypt("",
                42569 - Color.red(0)).intern();
        int currentB = counterB;
        int masked = currentB & 0x27;
        // Reduces to counterB + 0x27; the parity only picks which counter updates run before the
        // decoded string is returned.
        int total = ((currentB ^ 0x27 | masked) << 1) - ((currentB | 0x27) & ~masked);
        counterC = total % 128;
        if (total % 2 == 0) {
            int later = counterA + 67;
            counterD = later % 128;
            if (later % 2 == 0) {
                int trap = 27 / 0;
                return code;
            }
        } else {
            int latestD = counterD;
            int later = latestD + 69;
            counterA = later % 128;
            int laterParity = later % 2;
            int last = latestD + 115;
            counterA = last % 128;
            int lastParity = last % 2;
        }
        return code;
    }
}
