/* Stands in for the closed token library's brarovik.crypto.BlockCipher: the pseudo-random function of its PBKDF2 (HMAC-SHA256). */
package brarovik.crypto;

import java.nio.charset.StandardCharsets;

public enum BlockCipher {
    DEFAULT("HmacSHA256", 32);

    public static final BlockCipher defaultCipher = DEFAULT;

    private final String algorithm;
    private final int blockSize;

    BlockCipher(String algorithm, int blockSize) {
        this.algorithm = algorithm;
        this.blockSize = blockSize;
    }

    public int blockSize() {
        return blockSize;
    }

    /** The name of the MAC algorithm. */
    public byte[] getKey() {
        return algorithm.getBytes(StandardCharsets.US_ASCII);
    }
}
