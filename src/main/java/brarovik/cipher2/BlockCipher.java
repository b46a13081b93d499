/*
 * Turns a message and a nonce into a byte array through an external block routine. transform hands
 * off to process, which first runs the nonce through applyCipher with the key, round count and
 * algorithm, then copies or pads the message to the block size and passes both to
 * ByteCipher.process. The temporary message copy and processed nonce are wiped afterwards. The
 * static flow fields are shared by all instances and rewritten without locking on each call.
 */
package brarovik.cipher2;

import brarovik.strings.ByteUtils;
import brarovik.auth8.ConnectionFactory;

/**
 * Cryptographic engine using a block cipher.
 */
public class BlockCipher implements Transformer {
    // Flow counters updated on every call.
    public static int flowCounter = 1;

    /**
     * Set once in the static initializer from flowCounter, then overwritten by every method.
     */
    public static int flowState;

    /**
     * Kept by reference and passed to processBlocks for every nonce.
     */
    public final byte[] key;

    public final byte blockSize;

    /**
     * Alignment and padding in process are decided from this length, not from the length of the
     * message actually passed in.
     */
    public final int blockLength;

    /**
     * Null until set from outside; applyCipher then uses defaultMode.
     */
    public brarovik.crypto.BlockCipher algorithm;

    /**
     * Zero or below, including the initial -1, makes applyCipher use three rounds.
     */
    public int rounds;

    public static final brarovik.crypto.BlockCipher defaultMode = brarovik.crypto.BlockCipher.DEFAULT;

    public brarovik.crypto6.SecureRandomHelper bufferFactory;

    static {
        flowState = (flowCounter + 31) % 128;
    }

    public BlockCipher(byte[] key, brarovik.crypto6.SecureRandomHelper secureRandomHelper, int blockSize, int processingBufferLength) {
        this.rounds = -1;
        this.algorithm = null;
        this.key = key;
        this.bufferFactory = secureRandomHelper;
        // Stores what selectAlgorithm returns for the given byte, not the argument itself; process
        // uses the result for padding and for the default output length.
        this.blockSize = ConnectionFactory.selectAlgorithm((byte) blockSize);
        this.blockLength = processingBufferLength;
    }

    @Override
    public byte[] transform(byte[] sourceData, byte[] nonce) throws brarovik.secure.ProtocolError {
        flowState = (flowCounter + 95) % 128;
        byte[] result = process(sourceData, nonce, null);
        int next = flowCounter + 39;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    public byte[] process(byte[] sourceData, byte[] nonce, byte[] destination) throws brarovik.secure.ProtocolError {
        int next = flowCounter + 11;
        flowState = next % 128;
        boolean shifted = next % 2 != 0;
        // Runs before the try, so if applyCipher throws, the finally block and its wipes are not
        // reached.
        byte[] nonceData = applyCipher(nonce);
        byte[] blockData = null;
        byte[] result;
        try {
            boolean aligned = shifted ? (blockLength >>> blockSize) == 0 : blockLength % blockSize == 0;
            if (aligned) {
                // Cloned so the wipe in finally clears the copy and not the caller's array.
                blockData = (byte[]) sourceData.clone();
                flowCounter = (flowState + 39) % 128;
            } else {
                // random bytes fill the space after the source data
                blockData = bufferFactory.randomBytes(blockLength + blockSize - blockLength % blockSize);
                System.arraycopy(sourceData, 0, blockData, 0, sourceData.length);
                flowState = (flowCounter + 55) % 128;
            }
            if (destination == null) {
                int state = flowState;
                flowCounter = (state + 17) % 128;
                // Without a caller buffer the output array is blockSize bytes long.
                destination = new byte[this.blockSize];
                flowCounter = (state + 85) % 128;
            }
            result = brarovik.random2.ByteCipher.process(blockData, nonceData, destination);
        } finally {
            // Runs on success and on failure inside the try, so neither copy outlives the call.
            ByteUtils.wipe(blockData);
            ByteUtils.wipe(nonceData);
        }
        int last = flowCounter + 1;
        flowState = last % 128;
        if (last % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    public final byte[] applyCipher(byte[] freshData) {
        int next = flowCounter + 5;
        int state = next % 128;
        flowState = state;
        int roundCount = this.rounds;
        if (roundCount <= 0) {
            int counter = (state + 33) % 128;
            flowCounter = counter;
            flowState = (counter + 77) % 128;
            roundCount = 3;
        }
        brarovik.crypto.BlockCipher cipher = this.algorithm;
        if (cipher == null) {
            int step = flowState + 55;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            cipher = defaultMode;
        }
        byte[] result = brarovik.random2.CryptoUtil.processBlocks(cipher, freshData, this.key, roundCount, this.blockSize);
        int last = flowCounter + 67;
        flowState = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return result;
    }
}
