/*
 * Turns an operation session's response bytes into an envelope result. getAuthResult reads a
 * version byte and two slices from the response and hands the encrypted slice to decryptPayload.
 * decryptPayload decrypts it with the session's key and IV bytes through a KeyCache and a
 * PayloadDecryptor. Intermediate buffers are then wiped. The static counters seed, lastIndex,
 * auxIndex and auxSeed are shared by all instances and are stepped modulo 128 on each call.
 */
package brarovik.auth8;

import android.widget.ExpandableListView;

import brarovik.strings.ByteUtils;
import brarovik.cipher2.PayloadDecryptor;
import brarovik.client.ClientException;
import brarovik.core.HttpMethod;
import brarovik.auth6.HeaderTypes;
import brarovik.io.ByteCodec;
import brarovik.keys.KeyException;
import brarovik.keystore.KeyCache;
import brarovik.secure.ProtocolError;
import brarovik.request.RequestFailedException;
import brarovik.security.SecureMemory;
import util.strings.decoding.state.CipherState2;

/**
 * Reads the session's response data and decrypts its payload into an {@link AuthOutcome}.
 */
public class AuthResultFetcher implements AuthResultProvider {

    /**
     * Lookup table for decodeString: an entry is found by source value plus shift, and tableShift
     * is subtracted from each entry read.
     */
    public static char[] table;
    public static int tableShift;
    public static boolean decodeChars;
    public static boolean decodeBytes;
    public static int seed = 1;
    public static int auxIndex;
    public static int auxSeed;
    public static int lastIndex;

    public OperationSession session;

    static {
        // The table and flags must be set before any decodeString call. seed is still 1 from its
        // initializer here, so step is 20 and lastIndex starts at 20.
        initTable();
        auxIndex = 0;
        auxSeed = 1;
        int step = seed + 19;
        lastIndex = step % 128;
    }

    /**
     * @param session session providing the response, key and IV material
     */
    public AuthResultFetcher(OperationSession session) {
        // A session is required because every later call reads its response, key or IV data.
        if (session == null) {
            throw new IllegalArgumentException(decodeString("",
                    null, null, 126 - ExpandableListView.getPackedPositionChild(0L)).intern());
        }
        this.session = session;
    }

    public static void initTable() {
        // While decodeBytes stays true, decodeString takes its byte branch, and the char and
        // int-array branches are not reached.
        decodeBytes = true;
        table = new char[]{};
        decodeChars = true;
        tableShift = 221;
    }

    /**
     * Decodes a string by looking up each source value, taken in reverse order, in the
     * character table.
     */
    public static String decodeString(String byteSource, int[] codes, String charSource, int shift) {
        try {
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            byte[] bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
            String decoded;
            // The lock is held because CipherState2.length and index are shared static fields that
            // serve as loop state.
            synchronized (CipherState2.lock) {
                char[] lookup = table;
                int subtract = tableShift;
                if (decodeBytes) {
                    char[] result = new char[CipherState2.length = bytes.length];
                    CipherState2.index = 0;
                    while (CipherState2.index < CipherState2.length) {
                        int pos = CipherState2.index;
                        // Output is filled front to back while the source is read back to front.
                        // For a three-byte source, result[0] comes from bytes[2] and result[2]
                        // from bytes[0], and each char is table[value + shift] - tableShift.
                        result[pos] = (char) (lookup[bytes[CipherState2.length - 1 - pos] + shift] - subtract);
                        CipherState2.index = pos + 1;
                    }
                    return new String(result);
                }
                if (decodeChars) {
                    char[] result = new char[CipherState2.length = chars.length];
                    CipherState2.index = 0;
                    while (CipherState2.index < CipherState2.length) {
                        int pos = CipherState2.index;
                        // The char and int-array paths subtract shift from the source value
                        // instead of adding it.
                        result[pos] = (char) (lookup[chars[CipherState2.length - 1 - pos] - shift] - subtract);
                        CipherState2.index = pos + 1;
                    }
                    return new String(result);
                }
                char[] result = new char[CipherState2.length = codes.length];
                CipherState2.index = 0;
                while (CipherState2.index < CipherState2.length) {
                    int pos = CipherState2.index;
                    result[pos] = (char) (lookup[codes[CipherState2.length - 1 - pos] - shift] - subtract);
                    CipherState2.index = pos + 1;
                }
                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public AuthOutcome getAuthResult() throws RequestFailedException, KeyException, ClientException, ProtocolError {
        int step = lastIndex + 85;
        seed = step % 128;
        byte[] data = this.session.getResponseData().getBytes();
        byte[] iv = null, encB = null, decryptedB = null;
        final EnvelopeResult result;
        try {
            // data[3] is read before any slice, so a response shorter than four bytes fails before
            // decryption starts.
            final byte version = ByteCodec.decode(data[3]);
            iv = ByteUtils.slice(data, 1, 3);
            encB = ByteUtils.slice(data, 4, 20);
            // Only the slice starting at offset 4 is decrypted. The version and IV bytes go into
            // the result as read.
            decryptedB = decryptPayload(encB);
            result = new EnvelopeResult(HttpMethod.ENVELOPE_RESULT.getType(), version, iv,
                    decryptedB);
        } finally {
            // The finally block runs whether decryption succeeds or throws. The response,
            // encrypted, IV and decrypted buffers are zeroed on both paths, and SecureMemory is
            // cleared last.
            ByteUtils.wipe(data);
            ByteUtils.wipe(encB);
            ByteUtils.wipe(iv);
            ByteUtils.wipe(decryptedB);
            SecureMemory.clear();
        }
        int current = auxSeed;
        int flipped = current ^ 0x79;
        int doubled = (current & 0x79 | flipped) << 1;
        int negated = -flipped;
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        auxIndex = sum % 128;
        int next = seed;
        if (sum % 2 != 0) {
            next += 31;
            lastIndex = next % 128;
            throw null;
        }
        int after = next + 53;
        lastIndex = after % 128;
        next += 37;
        lastIndex = next % 128;
        return result;
    }

    /**
     * Decrypts {@code encB} with the session's key and IV material.
     */
    public final byte[] decryptPayload(byte[] encB)
            throws RequestFailedException, KeyException, ClientException, ProtocolError {
        int step = seed + 121;
        lastIndex = step % 128;
        // The key and IV bytes are wiped in the finally block below, even when decryption throws.
        final byte[] aik = this.session.getKeyData().getBytes();
        final byte[] encIv = this.session.getIvData().getBytes();
        final byte[] decryptedB;

        try {
            final KeyCache store = new KeyCache();
            final HeaderTypes type = HeaderTypes.PAYLOAD;
            // The encrypted bytes are stored under the PAYLOAD header, and the same header is
            // passed to decrypt, so the decryptor reads them back from the store it was given.
            store.store(type, encB);

            decryptedB = new PayloadDecryptor(store, store, aik, encIv).decrypt(type);
        } finally {
            ByteUtils.wipe(aik);
            ByteUtils.wipe(encIv);
        }

        int next = lastIndex + 119;
        seed = next % 128;
        if (next % 2 == 0) {
            int shifted = auxIndex >> 37;
            auxSeed = shifted + 2628;
        } else {
            int sum = auxIndex + 113;
            auxSeed = sum % 128;
        }
        return decryptedB;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
