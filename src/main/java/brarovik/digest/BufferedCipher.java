/*
 * Computes an HMAC by running the wrapped digest twice. init feeds it the key XORed into the inner
 * pad, update feeds the message, and doFinal finishes the inner hash, then hashes the outer pad
 * followed by that result. init must precede update. doFinal feeds the inner pad again at the end,
 * ready for a following message.
 */
package brarovik.digest;

import java.util.Arrays;

/** HMAC (RFC 2104) over a Digest with 64-byte blocks (Sha256Digest). */
public class BufferedCipher {

    private static final int BLOCK_LENGTH = 64;

    private final Digest digest;
    private final byte[] inputPad = new byte[BLOCK_LENGTH];
    private final byte[] outputPad = new byte[BLOCK_LENGTH];

    public BufferedCipher(Digest digest) {
        this.digest = digest;
    }

    public int outputSize() {
        return digest.getDigestLength();
    }

    public void init(CipherParams params) {
        digest.reset();
        byte[] key = params.getKey();
        // Keys longer than one block are replaced by their digest; with Sha256Digest a 100-byte
        // key becomes 32 bytes.
        if (key.length > BLOCK_LENGTH) {
            digest.update(key, 0, key.length);
            key = new byte[outputSize()];
            digest.doFinal(key, 0);
        }
        // Zeroes the pad first, because a shorter key fills only its start and the pads are reused
        // across init calls.
        Arrays.fill(inputPad, (byte) 0);
        System.arraycopy(key, 0, inputPad, 0, key.length);
        for (int i = 0; i < BLOCK_LENGTH; i++) {
            // The outer pad is taken from the key bytes before 0x36 is XORed into the inner pad,
            // so these two steps must stay in this order.
            outputPad[i] = (byte) (inputPad[i] ^ 0x5c);
            inputPad[i] ^= 0x36;
        }
        digest.update(inputPad, 0, BLOCK_LENGTH);
    }

    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    public int doFinal(byte[] out, int outOff) {
        byte[] inner = new byte[outputSize()];
        digest.doFinal(inner, 0);
        digest.update(outputPad, 0, BLOCK_LENGTH);
        digest.update(inner, 0, inner.length);
        int length = digest.doFinal(out, outOff);
        digest.update(inputPad, 0, BLOCK_LENGTH);
        return length;
    }
}
