/*
 * Derives a fixed-length byte array from a message through chained keyed rounds, and rebuilds
 * strings from a shared character table. encrypt creates a working block, passes it with the
 * message to processBlocks, and wipes the block afterwards. processBlocks splits the requested
 * length into cipher-sized blocks numbered from 1, and processBlock builds each one by XORing its
 * rounds together. decodeString reads decodeTable, which the static initializer fills once, and
 * uses the static AuthState.AuthInput as its loop counter while holding a lock on
 * AuthState.AuthMode.
 */
package brarovik.random2;

import brarovik.strings.ByteUtils;

import brarovik.crypto.BlockCipher;
import util.common.internal.annotation.Keep;
import util.common.internal.auth.AuthState;

public final class CryptoUtil {

    public static char[] decodeTable;

    static {
        initDecodeTable();
    }

    // derives 16 bytes from the message using the built-in salt
    public static byte[] encrypt(byte[] message) {
        byte[] state = createEmptyBlock();
        byte[] output;
        try {
            // The message lands in processBlock's key parameter and the working block in its v
            // parameter, with three rounds per block and 16 output bytes.
            output = processBlocks(BlockCipher.defaultCipher, message, state,
                    3, 16);
        } finally {
            // Runs even when derivation throws, so the working block is wiped either way.
            ByteUtils.clear(state);
        }

        return output;
    }

    public static void initDecodeTable() {
        decodeTable = new char[]{};
    }

    // XORs source into target, element by element over target's length
    public static void xorInto(byte[] target, final byte[] source) {
        // source must hold at least target.length bytes, because only target's length bounds the
        // loop.
        for (int i = 0; i < target.length; i++) {
            target[i] = (byte) (target[i] ^ source[i]);
        }
    }

    /**
     * Computes one output block: the XOR of {@code num} chained keyed-hash
     * rounds, the first one over {@code v} followed by the block number.
     */
    @Keep
    public static byte[] processBlock(final BlockCipher cipher, final byte[] key,
                                      byte[] v, final int num, final int blockNumber) {

        // the block number has to fit into a single byte
        if (255 < blockNumber) {
            throw new IllegalArgumentException(decodeString(true, new int[]{},
                    "").intern());
        }

        // The output is one cipher block long, and every round is XORed into it.
        byte[] output = new byte[cipher.blockSize()];
        byte[] input = new byte[v.length + 4];
        byte[] tempArray = new byte[]{0x00, 0x00, 0x00, 0x00};

        // last byte holds the block number
        tempArray[3] = (byte) blockNumber;
        System.arraycopy(v, 0, input, 0, v.length);
        System.arraycopy(tempArray, 0, input, v.length, 4);

        byte[] round = input;
        int i = 0;
        // The first round reads v plus the counter, and each later round reads the previous
        // round's result; the do-while runs once even when num is zero or negative.
        do {
            round = ByteCipher.process(
                    cipher.getKey(), key, round);
            xorInto(output, round);
            i++;
        } while (i < num);

        // Only the last round and the two input buffers are wiped here.
        ByteUtils.clear(round);
        ByteUtils.clear(tempArray);
        ByteUtils.clear(input);
        return output;
    }

    public static byte[] createEmptyBlock() {
        byte[] something0 = new byte[] {};
        final int nbytes = 128 / 8;
        byte[] something1 = new byte[nbytes + 7]; // 23 bytes
        System.arraycopy(something0, 0, something1, 0, nbytes + 7);
        xorInto(something1, new byte[] {});
        return something1;
    }

    @Keep
    public static byte[] processBlocks(final BlockCipher cipher, final byte[] v1,
                                       final byte[] key, final int num,
                                       final int length) {
        byte[] output = new byte[length];
        int blocksTotal = 0;

        // This is a ceiling division: with a 16-byte block, a length of 40 gives 3 blocks and a
        // length of 16 gives 1.
        while (cipher.blockSize() * blocksTotal < length) {
            blocksTotal++;
        }
        // number of bytes taken from the last block
        int blockSizeRemainder = length - (blocksTotal - 1) * cipher.blockSize();

        int offset = 0;
        for (int i = 1; i <= blocksTotal; i++) {
            byte[] tmp = processBlock(cipher, v1, key, num, i);

            if (i == blocksTotal) {
                System.arraycopy(tmp, 0, output, offset, blockSizeRemainder);
                offset += blockSizeRemainder;
            } else {
                System.arraycopy(tmp, 0, output, offset, cipher.blockSize());
                offset += cipher.blockSize();
            }

            ByteUtils.clear(tmp);
        }
        return output;
    }

    /**
     * Copies params[1] chars from decodeTable starting at params[0], then applies the encoded-bit
     * pass, the left rotation by params[3], the reversal and the subtraction of params[2], in that
     * order.
     */
    public static String decodeString(final boolean reverse, final int[] params, final String enc) {
        try {
            byte[] enc2 = enc != null ? enc.getBytes("ISO-8859-1") : null;
            String result;
            // AuthState.AuthInput is a shared static counter, so every decode holds this lock.
            synchronized (AuthState.AuthMode) {
                int start = params[0];
                final int len = params[1];
                int shift = params[2];
                int rotate = params[3];
                final char[] keyValues = decodeTable;
                final char[] decoded = new char[len];
                System.arraycopy(keyValues, start, decoded, 0, len);
                if (enc2 != null) {
                    final char[] dec = new char[len];
                    char last = 0;
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < len; AuthState.AuthInput++) {
                        if (enc2[AuthState.AuthInput] == 1) {
                            // Each char becomes twice the table char, plus 1 when the encoded byte
                            // is 1, minus the previous result: 3 with bit 1 after 0 gives 7, then
                            // 5 with bit 0 after 7 gives 3.
                            dec[AuthState.AuthInput] = (char) ((decoded[AuthState.AuthInput] << 1) + 1 - last);
                        } else {
                            dec[AuthState.AuthInput] = (char) ((decoded[AuthState.AuthInput] << 1) - last);
                        }
                        last = dec[AuthState.AuthInput];
                    }
                    System.arraycopy(dec, 0, decoded, 0, len);
                }
                // Rotates left, so "abcde" rotated by 2 becomes "cdeab".
                if (rotate > 0) {
                    final char[] dec = new char[len];
                    System.arraycopy(decoded, 0, dec, 0, len);
                    System.arraycopy(dec, 0, decoded, len - rotate, rotate);
                    System.arraycopy(dec, rotate, decoded, 0, len - rotate);
                }
                if (reverse) {
                    final char[] dec = new char[len];
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < len; AuthState.AuthInput++) {
                        dec[AuthState.AuthInput] = decoded[len - AuthState.AuthInput - 1];
                    }
                    System.arraycopy(dec, 0, decoded, 0, len);
                }
                if (shift > 0) {
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < len; AuthState.AuthInput++) {
                        decoded[AuthState.AuthInput] = (char) (decoded[AuthState.AuthInput] - params[2]);
                    }
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable throwable) {
            // Rethrows the original throwable unwrapped, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Type erasure turns the cast into a no-op; the RuntimeException return type lets callers
     * write throw sneakyThrow(...).
     */
    static private <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }

}
