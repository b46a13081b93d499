/*
 * Checks a token and mode, drops any pending outcome, registers the held native cipher with the
 * result provider's handler, and then hands the cipher the token. Static counters are stepped with
 * bit arithmetic around this work, but no result is computed from them. AuthParams is a plain
 * holder for an endpoint, a credential store and a header map: they are set once in its
 * constructor and read back through getters.
 */
package brarovik.auth;

import java.util.Map;

import brarovik.auth6.NativeCipher;
import brarovik.auth8.AuthOutcome;
import brarovik.auth8.AuthResultProvider;
import brarovik.base.ApiException;
import brarovik.base.CodedException;
import brarovik.base.ServiceException;
import brarovik.client.ClientException;
import brarovik.credentials.CredentialStore;
import brarovik.keys.KeyException;
import brarovik.secure.ProtocolError;
import brarovik.server.ServerException;
import brarovik.strings.ByteUtils;

public class AuthFlow {
    // Counters that are only stirred and never read for a result.
    public static int offsetState;
    public static int cursorState = 1;
    /**
     * Within this class it is assigned only by authenticate, which sets it to null at the start of
     * each call.
     */
    public AuthOutcome pendingSession;
    public AuthResultProvider client;
    public NativeCipher listener;

    public AuthFlow(AuthResultProvider client, NativeCipher listener) {
        ByteUtils.requireArgs(client, listener);
        this.client = client;
        this.listener = listener;
    }

    /**
     * Narrows value with a byte cast, so only its low eight bits remain: 300 becomes 44. With
     * offsetState at 0 the sum is 13, which is odd, so the array-literal branch is taken.
     */
    public static byte[] singleByte(int value) {
        int next = offsetState + 13;
        cursorState = next % 128;
        byte[] bytes;
        if (next % 2 == 0) {
            bytes = new byte[1];
            bytes[1] = (byte) value;
        } else {
            bytes = new byte[]{(byte) value};
        }
        return bytes;
    }

    public void authenticate(String token, int mode) throws ServiceException, ApiException, KeyException, ClientException, ServerException, ProtocolError {
        int seed = cursorState;
        int mixed = seed | 0x65;
        // Reduces to seed + 101, because ~-x is x - 1, ~(a & b) & (a | b) is a ^ b, and 2(a | b) -
        // (a ^ b) is a + b. From the initial cursorState of 1, this leaves offsetState at 102.
        int next = (mixed << 1) - ~-(~(seed & 0x65) & mixed) - 1;
        offsetState = next % 128;
        int parity = next % 2;
        ByteUtils.requireText(token);
        ByteUtils.requireValue(mode);
        this.pendingSession = null;
        this.client.getResultHandler().register(this.listener);
        // The listener is registered before it receives the token, so it is already attached to
        // the provider's handler when it is updated.
        this.listener.update(token);
        int current = offsetState;
        int mixedAfter = current ^ 0x35;
        int carry = (current & 0x35) << 1;
        // Reduces to current + 53 (0x35). With offsetState 102 this gives 155, so cursorState
        // becomes 27.
        int after = ((mixedAfter | carry) << 1) - (carry ^ mixedAfter);
        cursorState = after % 128;
        int afterParity = after % 2;
    }

    /**
     * An inner class, so each instance needs an enclosing AuthFlow, as in flow.new
     * AuthParams(...). The getters step their own static counters and return the stored fields
     * unchanged.
     */
    public class AuthParams {
        public static int stateCount;
        public static int stateIndex = 1;
        public CodedException endpoint;
        public CredentialStore credentials;
        public Map<String, String> headers;

        public AuthParams(CodedException endpoint, CredentialStore credentials, Map<String, String> headers) {
            this.endpoint = endpoint;
            this.credentials = credentials;
            this.headers = headers;
        }

        public CodedException getEndpoint() {
            int seed = stateCount;
            int next = (seed & 0x14) + (seed | 0x14) - 1;
            stateIndex = next % 128;
            int parity = next % 2;
            CodedException result = this.endpoint;
            int after = ((seed | 0x30) << 1) - (seed ^ 0x30) - 1;
            stateIndex = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return result;
        }

        public Map<String, String> getHeaders() {
            int seed = stateIndex;
            int doubled = (seed ^ 0x67 | seed & 0x67) << 1;
            int negated = -(seed & ~0x67 | ~seed & 0x67);
            // Reduces to seed + 103: doubled is 2(seed | 0x67), negated is -(seed ^ 0x67), and
            // their sum is seed + 0x67.
            int next = ((doubled | negated) << 1) - (doubled ^ negated);
            stateCount = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            Map<String, String> result = this.headers;
            int after = ((seed | 0x7b) << 1) - (~seed & 0x7b | seed & ~0x7b);
            stateCount = after % 128;
            int parity = after % 2;
            return result;
        }

        public CredentialStore getCredentials() {
            int seed = stateIndex;
            int doubled = (seed | 0x5f) << 1;
            int negated = -(seed & ~0x5f | ~seed & 0x5f);
            int next = ((doubled | negated) << 1) - (doubled ^ negated);
            stateCount = next % 128;
            int parity = next % 2;
            CredentialStore result = this.credentials;
            int after = seed + 85;
            stateCount = after % 128;
            int afterParity = after % 2;
            return result;
        }
    }
}
