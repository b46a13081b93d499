package brarovik.digest;

import java.util.Arrays;

/**
 * Base of the block digests (Sha256Digest): gathers input into 4-byte words for processBlock, and
 * finish pads the message (0x80, zeros to a word boundary, then padWithLength with the length in
 * bits) before the last compress.
 */
public abstract class Digest {

    private final byte[] word = new byte[4];
    private int wordOffset;
    private long byteCount;

    public abstract String getAlgorithm();

    public abstract int getDigestLength();

    public abstract int doFinal(byte[] out, int outOff);

    /** Takes one big-endian word. */
    public abstract void processBlock(byte[] in, int inOff);

    /** Compresses the block gathered so far. */
    public abstract void compress();

    public abstract void padWithLength(long bitLength);

    public void update(byte in) {
        word[wordOffset++] = in;
        if (wordOffset == word.length) {
            processBlock(word, 0);
            wordOffset = 0;
        }
        byteCount++;
    }

    public void update(byte[] in, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            update(in[inOff + i]);
        }
    }

    public void finish() {
        long bitLength = byteCount << 3;
        update((byte) 0x80);
        while (wordOffset != 0) {
            update((byte) 0);
        }
        padWithLength(bitLength);
        compress();
    }

    public void reset() {
        byteCount = 0;
        wordOffset = 0;
        Arrays.fill(word, (byte) 0);
    }
}
