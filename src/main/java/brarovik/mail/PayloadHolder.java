/*
 * Pairs a string label with an optional byte payload and serves them through the TokenInfo
 * accessors. getUserId and getRefreshToken both return the label. getProfile and resolveProfile
 * wrap the payload in a fresh ContentResult, and getScope returns the wrapped Body. clear releases
 * that Body. Like AuthResponse, it has its own static decoder and guard counters; the counters are
 * shared by all instances and change on every accessor call.
 */
package brarovik.mail;

import android.view.KeyEvent;
import android.view.View;

import brarovik.auth3.TokenInfo;
import brarovik.model.Body;
import brarovik.secure.Releasable;
import brarovik.model.Subject;
import brarovik.strings.ArrayNodeImpl;
import brarovik.strings.ContentResult;

import util.cipher.shared.context.CipherContext2;

// The guard counter arithmetic in these members is control-flow padding; some branches deliberately fail.
public class PayloadHolder extends BaseRequest implements TokenInfo {
    public static long cipherKey;
    public static int cipherSalt;
    public static char cipherPad;
    public static int guardA;
    public static int guardB;
    public static int guardC;
    public static int guardD;
    /**
     * Returned unchanged by both getUserId and getRefreshToken.
     */
    public String label;
    /**
     * Null when the constructor got null bytes; getProfile, resolveProfile and clear each check
     * for that case.
     */
    public Body source;

    static {
        guardD = 1;
        initKeys();
        guardB = 0;
        guardC = 1;
        // guardA is still 0, so step is 83, which is odd; the initializer completes with guardD
        // set to 83.
        int step = guardA + 83;
        guardD = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public PayloadHolder(String label, byte[] bytes) {
        this.label = label;
        // The bytes go to ArrayNodeImpl with a false flag; the array is passed on, not copied
        // here.
        this.source = bytes != null ? new ArrayNodeImpl(bytes, false) : null;
    }

    public static void initKeys() {
        cipherKey = 0L;
        cipherSalt = 0;
        // cipherPad is the only nonzero constant, so its 16 bits are XORed into every decoded
        // char.
        cipherPad = '\u9e49';
    }

    // Decodes data with a rolling state built from key and seed.
    public static String get(String seed, String data, int seedOffset, char keyMask, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        synchronized (CipherContext2.valueOf) {
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (keyMask ^ keyState[0]);
            seedState[2] += (char) seedOffset;
            int length = dataChars.length;
            char[] out = new char[length];
            CipherContext2.AuthInput = 0;
            while (true) {
                int index = CipherContext2.AuthInput;
                if (index >= length) {
                    return new String(out);
                }
                int seedIndex = (index + 2) % 4;
                int slot = (index + 3) % 4;
                int product = keyState[index % 4] * 32718;
                char seedChar = seedState[seedIndex];
                char mixed = (char) ((product + seedChar) % 65535);
                CipherContext2.AuthMode = mixed;
                seedState[slot] = (char) ((keyState[slot] * 32718 + seedChar) / 65535);
                keyState[slot] = mixed;
                int position = CipherContext2.AuthInput;
                out[position] = (char) (mixed ^ dataChars[position] ^ cipherKey ^ cipherSalt ^ cipherPad);
                CipherContext2.AuthInput = position + 1;
            }
        }
    }

    @Override
    public String getUserId() {
        int step = guardA + 85;
        int next = step % 128;
        guardD = next;
        int parity = step % 2;
        int second = next + 21;
        guardA = second % 128;
        int secondParity = second % 2;
        int shifted = guardC + 64;
        // ~x + 2x equals x - 1, so mixed is guardC + 63.
        int mixed = ~shifted + (shifted << 1);
        int low = mixed % 128;
        guardB = low;
        int mixedParity = mixed % 2;
        String label = this.label;
        int third = next + 19;
        guardA = third % 128;
        int thirdParity = third % 2;
        // (a & b) + (a | b) equals a + b, so sum is low + 117.
        int sum = (low & 0x75) + (low | 0x75);
        guardC = sum % 128;
        if (sum % 2 == 0) {
            next += 53;
            guardA = next % 128;
            int nextParity = next % 2;
            int trap = 35 / 0;
        }
        return label;
    }

    @Override
    public Subject getProfile() {
        int state = guardB;
        int mixed = state & ~0x63 | ~state & 0x63;
        int carry = (state & 0x63) << 1;
        // The sum is guardB + 99; state stays in use for the null-payload branch below.
        int sum = (mixed & carry) + (mixed | carry);
        guardC = sum % 128;
        int parity = sum % 2;
        if (source != null) {
            // Each call builds a new ContentResult from the payload with no user id, so two calls
            // return distinct objects.
            ContentResult result = new ContentResult(source.getPayload(), false);
            int step = guardA + 81;
            guardD = step % 128;
            if (step % 2 == 0) {
                int current = guardB;
                guardC = ((current | 0x56) >> ~(current & 0x56)) % 20614;
            } else {
                int current = guardB;
                int masked = current | 0x3b;
                int next = (masked << 1) - (~(current & 0x3b) & masked);
                guardC = next % 128;
                int nextParity = next % 2;
            }
            return result;
        }
        int masked = state & 0x67;
        int combined = state ^ 0x67 | masked;
        // masked ^ combined plus twice their AND equals state + 103.
        int total = (masked ^ combined) + ((combined & masked) << 1);
        guardC = total % 128;
        if (total % 2 != 0) {
            int step = guardA + 15;
            guardD = step % 128;
            if (step % 2 != 0) {
                return null;
            }
        }
        throw null;
    }

    @Override
    public Subject resolveProfile(String currentUserId) {
        int step = guardA + 113;
        int next = step % 128;
        guardD = next;
        if (step % 2 == 0) {
            int state = guardC;
            guardB = (state & 3) - ((state ^ 3) - 1) - 30225;
        } else {
            int state = guardC;
            // This adds 83 to guardC.
            int sum = (state ^ 0x53) + ((state & 0x53) << 1);
            guardB = sum % 128;
            int parity = sum % 2;
        }
        if (source != null) {
            next += 73;
            guardA = next % 128;
            int parity = next % 2;
            ContentResult result = new ContentResult(source.getPayload(), currentUserId, false);
            int state = guardC;
            // 2 * (s | 105) - (s ^ 105) equals s + 105.
            int sum = ((state | 0x69) << 1) - (state ^ 0x69);
            guardB = sum % 128;
            int sumParity = sum % 2;
            return result;
        }
        int state = guardC;
        int masked = state & 0x75;
        // (s | 117) with masked bits removed is s ^ 117; adding 2 * masked gives s + 117.
        int sum = ((state | 0x75) & ~masked) + (masked << 1);
        guardB = sum % 128;
        int parity = sum % 2;
        return null;
    }

    @Override
    public Body getScope() {
        int step = guardB + 67;
        guardC = step % 128;
        Body current;
        if (step % 2 == 0) {
            current = this.source;
            int trap = 98 / 0;
        } else {
            int next = guardD + 27;
            int low = guardA = next % 128;
            int parity = next % 2;
            current = this.source;
            int last = low + 91;
            guardD = last % 128;
            int lastParity = last % 2;
        }
        return current;
    }

    @Override
    public void clear() {
        int step = guardD + 87;
        int next = step % 128;
        guardA = next;
        if (step % 2 != 0) {
            int state = guardC;
            int mixed = (state ^ 0x5c) % 1 & ((state | 0xffffffa3) & (0xffffffff ^ 0x5c));
            guardB = mixed % mixed / 31842;
        } else {
            int state = guardC;
            int mixed = state & ~0x69 | ~state & 0x69;
            int carry = (state & 0x69) << 1;
            // This works out to guardC + 105.
            int sum = (mixed & carry) + (carry | mixed);
            guardB = sum % 128;
            int parity = sum % 2;
        }
        Releasable current = this.source;
        if (current != null) {
            int state = guardC;
            int mixed = state ^ 0x27;
            // ~-mixed equals mixed - 1, so the whole expression reduces to 2 * (s | 39) - (s ^
            // 39), which is guardC + 39.
            int sum = ((state & 0x27 | mixed) << 1) - ~-mixed - 1;
            guardB = sum % 128;
            int parity = sum % 2;
            // The field keeps its reference after release, so later getProfile or getScope calls
            // still see this released Body.
            current.release();
            int second = guardD + 7;
            guardA = second % 128;
            if (second % 2 != 0) {
                int low = guardB;
                int inverted = ~(low | 0x5e);
                int flipped = -(-(low ^ 0x5e));
                guardC = (inverted ^ flipped) / (flipped | inverted) + 10443;
            } else {
                int low = guardB;
                int masked = low & 0x2b;
                int rest = (low | 0x2b) & ~masked;
                int doubled = -(-(masked << 1));
                // rest is low ^ 43 and doubled is twice low & 43, so total is guardB + 43.
                int total = (rest & doubled) + (rest | doubled);
                guardC = total % 128;
                int totalParity = total % 2;
            }
        } else {
            next += 123;
            guardD = next % 128;
            int parity = next % 2;
        }
        // -2 - ~(x) equals x - 1, so shifted is guardC + 31.
        int shifted = (-1 << 1) - ~(guardC + 32);
        guardB = shifted % 128;
        if (shifted % 2 != 0) {
            int base = guardD;
            int third = base + 99;
            guardA = third % 128;
            int thirdParity = third % 2;
            int fourth = base + 67;
            guardA = fourth % 128;
            int fourthParity = fourth % 2;
            int trap = 37 / 0;
            return;
        }
        int last = guardA + 67;
        guardD = last % 128;
        int lastParity = last % 2;
    }

    @Override
    public String getCode() {
        int step = guardA + 17;
        guardD = step % 128;
        int parity = step % 2;
        int state = guardC;
        // The double negation cancels, and subtracting ~(2m) adds 2m + 1; the result is guardC +
        // 21.
        int mixed = (state & ~0x15 | ~state & 0x15) - ~-(-((state & 0x15) << 1)) - 1;
        guardB = mixed % 128;
        int mixedParity = mixed % 2;
        // The decoded code is interned. Its offset and mask are fixed constants adjusted by
        // framework return values.
        String code = get("",
                "",
                656664106 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (View.getDefaultSize(0, 0) + 56432),
                "").intern();
        int next = guardD + 99;
        guardA = next % 128;
        int nextParity = next % 2;
        int current = guardC;
        int masked = current & 0x6b;
        // This reduces to 2 * (c | 107) - (c ^ 107), which is guardC + 107.
        int sum = ((current ^ 0x6b | masked) << 1) - ~-((current | 0x6b) & ~masked) - 1;
        guardB = sum % 128;
        int sumParity = sum % 2;
        return code;
    }

    @Override
    public String getRefreshToken() {
        int base = guardA;
        int step = base + 35;
        int next = step % 128;
        guardD = next;
        int parity = step % 2;
        int state = guardC;
        int second = state + 85;
        guardB = second % 128;
        if (second % 2 != 0) {
            next += 47;
            guardA = next % 128;
            int nextParity = next % 2;
        } else {
            base += 45;
            guardD = base % 128;
            int baseParity = base % 2;
        }
        String label = this.label;
        int third = guardD + 5;
        int low = third % 128;
        guardA = low;
        int thirdParity = third % 2;
        int masked = state & 0x35;
        int combined = state ^ 0x35 | masked;
        // combined already contains masked, so this is 2 * (s | 53) - (s ^ 53), which is state +
        // 53, using the guardC value read at the top.
        int sum = ((masked | combined) << 1) - (combined ^ masked);
        guardB = sum % 128;
        if (sum % 2 != 0) {
            low += 69;
            guardD = low % 128;
            int lowParity = low % 2;
        }
        return label;
    }
}
