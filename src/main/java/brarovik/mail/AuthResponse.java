/*
 * Holds the result of an auth exchange: an Options value and a string metadata map, read back
 * through the RequestFactory accessors, together with a static string decoder, get. Before
 * returning, every accessor advances the static guard counters, which all instances share, so the
 * counter values depend on the order of calls across the whole class. getHeaders creates an empty
 * HashMap the first time metadata is null. getCode and getRefreshToken return interned strings
 * produced by get. The static initializer calls initKeys, so the XOR constants are set before get
 * can run.
 */
package brarovik.mail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

import brarovik.annotation.AuthDescriptor;
import brarovik.annotation.AuthFlag;
import brarovik.auth3.RequestFactory;

import util.cipher.shared.context.CipherContext2;

// The guard counter arithmetic in these members is control-flow padding; some branches deliberately fail.
public class AuthResponse extends ResponseBase implements RequestFactory {
    /**
     * Only the low 16 bits of this constant reach the output, because each decoded value is cast
     * to char.
     */
    public static long cipherKey;
    public static int cipherSalt;
    public static char cipherPad;
    /**
     * These counters are shared by all instances and are reduced with % 128, so a non-negative
     * counter stays in 0..127.
     */
    public static int guardC;
    public static int guardA;
    public static int guardB;
    public static int guardD;

    /**
     * The annotation values tie this field to the "accepted" name and the metadata field to
     * "meta".
     */
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "accepted")
    public RequestFactory.Options accepted;
    @AuthFlag
    @AuthDescriptor(AuthResultCode = "meta")
    public Map<String, String> metadata;

    static {
        guardD = 1;
        initKeys();
        guardA = 0;
        guardB = 1;
        // guardC still holds its default 0 here, so step is 109 and guardD becomes 109.
        int step = guardC + 109;
        guardD = step % 128;
        int parity = step % 2;
    }

    /**
     * Both references are stored as given, with no copy; a null map is allowed because getHeaders
     * replaces it.
     */
    public AuthResponse(RequestFactory.Options options, Map<String, String> map) {
        this.accepted = options;
        this.metadata = map;
    }

    // Decodes data with a rolling state built from key and seed.
    public static String get(String seed, String data, int seedOffset, char keyMask, String key) {
        // key, seed and data must all be non-null, since each is cloned or measured below. Key and
        // seed need at least four chars, because the loop reads indices 0..3.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        // The loop index and the last mixed value live in static CipherContext2 fields, so
        // decoders that share this lock run one at a time; PayloadHolder.get takes the same lock.
        synchronized (CipherContext2.valueOf) {
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            // keyMask flips bits of the first key char, and seedOffset is added to the third seed
            // char, wrapping modulo 65536 as char arithmetic.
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
                // Example for index 0: if keyState[0] is 2 and seedState[2] is 10, then mixed =
                // (65436 + 10) % 65535 = 65446. If keyState[3] is 1, seedState[3] becomes (32718 +
                // 10) / 65535 = 0, and keyState[3] becomes 65446.
                int seedIndex = (index + 2) % 4;
                int slot = (index + 3) % 4;
                int product = keyState[index % 4] * 32718;
                char seedChar = seedState[seedIndex];
                char mixed = (char) ((product + seedChar) % 65535);
                CipherContext2.AuthMode = mixed;
                seedState[slot] = (char) ((keyState[slot] * 32718 + seedChar) / 65535);
                keyState[slot] = mixed;
                int position = CipherContext2.AuthInput;
                // The keystream depends only on key, seed, keyMask and seedOffset, never on data.
                // Running get again on its own output with the same arguments therefore gives back
                // the input.
                out[position] = (char) (mixed ^ dataChars[position] ^ cipherKey ^ cipherSalt ^ cipherPad);
                CipherContext2.AuthInput = position + 1;
            }
        }
    }

    /**
     * cipherSalt and cipherPad are zero here, so only cipherKey's low bits change the output.
     */
    public static void initKeys() {
        cipherKey = 3502644662147695968L;
        cipherSalt = 0;
        cipherPad = '\0';
    }

    /**
     * Leaves both fields untouched. mixed is state ^ 13 and carry is (state & 13) << 1, so their
     * sum is guardA + 13; for guardA 0, guardB becomes 13.
     */
    @Override
    public void clear() {
        int step = guardC + 73;
        int next = step % 128;
        guardD = next;
        int parity = step % 2;
        int state = guardA;
        int mixed = state & ~0xd | ~state & 0xd;
        int carry = (state & 0xd) << 1;
        int sum = (mixed & carry) + (carry | mixed);
        guardB = sum % 128;
        if (sum % 2 == 0) {
            next += 29;
            guardC = next % 128;
            if ((next % 2 != 0 ? 125 : 54) == 54) {
                throw null;
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        int state = guardB;
        // XOR plus the shifted AND is plain addition, so guardA becomes (guardB + 9) % 128.
        int sum = (state ^ 9) + ((state & 9) << 1);
        guardA = sum % 128;
        int parity = sum % 2;
        // Lazy creation means that on a completed call the returned map is never null; callers get
        // the live map, so their changes show in later calls.
        if (this.metadata == null) {
            this.metadata = new HashMap<>();
            int step = guardA + 63;
            guardB = step % 128;
            if (step % 2 == 0) {
                int next = guardC + 119;
                guardD = next % 128;
                int nextParity = next % 2;
            }
        }
        Map<String, String> metadata = this.metadata;
        int step = guardA + 5;
        guardB = step % 128;
        if (step % 2 == 0) {
            int next = guardD + 115;
            guardC = next % 128;
            int nextParity = next % 2;
            throw null;
        }
        int next = guardC + 89;
        guardD = next % 128;
        int nextParity = next % 2;
        return metadata;
    }

    @Override
    public String getCode() {
        int step = guardC + 119;
        guardD = step % 128;
        int parity = step % 2;
        int state = guardA;
        // 2 * (s | 16) - (s ^ 16) equals s + 16, so sum is guardA + 15.
        int sum = ((state | 0x10) << 1) - (state ^ 0x10) - 1;
        guardB = sum % 128;
        if (sum % 2 == 0) {
            get("",
                    "",
                    ViewConfiguration.getWindowTouchSlop() >> 8,
                    (char) (24025 - (ViewConfiguration.getFadingEdgeLength() >> 16)), "")
                    .intern();
            throw null;
        }
        // The result is interned, so equal codes share one String instance.
        String code = get("",
                "",
                TextUtils.getCapsMode("", 0, 0), (char) (24025 - Color.green(0)), "").intern();
        int shifted = guardB + 24;
        // ~x + 2x equals x - 1, so next is guardB + 23.
        int next = ~shifted + (shifted << 1);
        guardA = next % 128;
        int nextParity = next % 2;
        int counter = guardD;
        if (nextParity != 0) {
            counter += 55;
        } else {
            counter += 57;
        }
        guardC = counter % 128;
        int counterParity = counter % 2;
        return code;
    }

    @Override
    public RequestFactory.Options getOptions() {
        int step = guardD + 13;
        int next = guardC = step % 128;
        int parity = step % 2;
        int second = next + 41;
        int third = guardD = second % 128;
        int secondParity = second % 2;
        int state = guardB;
        // This adds 123 to guardB.
        int sum = (state ^ 0x7b) + ((state & 0x7b) << 1);
        guardA = sum % 128;
        int sumParity = sum % 2;
        RequestFactory.Options accepted = this.accepted;
        // (s & 37) + (s | 37) equals s + 37, so guardA ends as (guardB + 37) % 128, overwriting
        // the value set just above.
        int mixed = (state & 0x25) - ~(state | 0x25) - 1;
        guardA = mixed % 128;
        int mixedParity = mixed % 2;
        int last = third + 45;
        guardC = last % 128;
        if (last % 2 != 0) {
            int trap = 79 / 0;
        }
        // Returns the stored Options as is; it may be null if the constructor got null.
        return accepted;
    }

    @Override
    public String getRefreshToken() {
        int step = guardD + 77;
        int next = guardC = step % 128;
        int parity = step % 2;
        int second = next + 97;
        int counter = second % 128;
        guardD = counter;
        if (second % 2 == 0) {
            int state = guardB;
            int masked = state | 0x1f;
            int mixed = masked - ~(state & 0x1f | masked);
            guardA = mixed << 16761;
            if (mixed % 2 != 0) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                get("",
                        "",
                        1215164287 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (char) TextUtils.indexOf("", ""), "").intern();
                throw null;
            }
        } else {
            int state = guardB;
            int masked = state & 0x77;
            // masked - ~(s | 119) - 1 equals (s & 119) + (s | 119), which is guardB + 119.
            int mixed = masked - ~(state ^ 0x77 | masked) - 1;
            guardA = mixed % 128;
            if (mixed % 2 != 0) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                get("",
                        "",
                        1215164287 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (char) TextUtils.indexOf("", ""), "").intern();
                throw null;
            }
        }
        counter += 43;
        guardC = counter % 128;
        if (counter % 2 != 0) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            get("",
                    "",
                    1215164287 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                    (char) TextUtils.indexOf("", ""), "").intern();
            throw null;
        }
        // Interned like getCode's result; the offset and mask come from framework calls plus a
        // fixed constant.
        String token = get("",
                "",
                TextUtils.getOffsetBefore("", 0) + 1215164286, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                "").intern();
        // -2 - ~(x) equals x - 1, so shifted is guardB + 43.
        int shifted = (-1 << 1) - ~(guardB + 44);
        guardA = shifted % 128;
        if (shifted % 2 != 0) {
            int trap = 76 / 0;
            return token;
        }
        int base = guardD;
        int third = base + 29;
        guardC = third % 128;
        int thirdParity = third % 2;
        int fourth = base + 105;
        guardC = fourth % 128;
        int fourthParity = fourth % 2;
        return token;
    }
}
