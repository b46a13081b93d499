package brarovik.codec8;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import org.bouncycastle.crypto.BlockCipher;
import brarovik.cipher.BufferedCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import util.crypto.core.text.CipherState2;

/**
 * A buffered block cipher that pads the last block with a {@link BlockPadding}.
 */
public class PaddedBufferedCipher extends BufferedCipher {
    public static boolean decodeFromBytes = true;
    // Counters driving the opaque branch checks.
    public static int flowCounter;
    public static int flowSeed = 1;
    public static char[] encodedChars = {};
    public static boolean decodeFromChars = true;
    public static int charOffset = 92;

    public BlockPadding padding;

    /**
     * Create a buffered block cipher with the desired padding.
     *
     * @param blockCipher the underlying block cipher to be used.
     * @param padding the padding type.
     */
    public PaddedBufferedCipher(BlockCipher blockCipher, BlockPadding padding) {
        cipher = blockCipher;
        this.padding = padding;
        buffer = new byte[blockCipher.getBlockSize()];
        bufferOffset = 0;
    }

    public static String decode(String byteKey, int[] indexKey, String charKey, int shift) {
        try {
            final char[] charInput = charKey != null ? charKey.toCharArray() : null;
            final byte[] byteInput = byteKey != null ? byteKey.getBytes("") : null;
            String result;

            synchronized(CipherState2.LOCK) {
                final char[] table = encodedChars;
                final int offset = charOffset;

                if(decodeFromBytes) {
                    char[] decoded = new char[CipherState2.length = byteInput.length];
                    CipherState2.index = 0;

                    while(CipherState2.index < CipherState2.length) {
                        decoded[CipherState2.index] = (char)(table[byteInput[CipherState2.length - 1
                                - CipherState2.index] + shift] - offset);
                        CipherState2.index++;
                    }

                    return new String(decoded);
                }

                if(decodeFromChars) {
                    char[] decoded = new char[CipherState2.length = charInput.length];
                    CipherState2.index = 0;

                    while(CipherState2.index < CipherState2.length) {
                        decoded[CipherState2.index] = (char)(table[charInput[CipherState2.length - 1
                                - CipherState2.index] - shift] - offset);
                        CipherState2.index++;
                    }

                    return new String(decoded);
                }

                char[] decoded = new char[CipherState2.length = indexKey.length];
                CipherState2.index = 0;

                while(CipherState2.index < CipherState2.length) {
                    decoded[CipherState2.index] = (char)(table[indexKey[CipherState2.length - 1
                            - CipherState2.index] - shift] - offset);
                    CipherState2.index++;
                }

                result = new String(decoded);
            }

            return result;
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * return the size of the output buffer required for an update plus a
     * doFinal with an input of len bytes.
     *
     * @param len the length of the input.
     * @return the space required to accommodate a call to update and doFinal
     * with len bytes of input.
     */
    @Override
    public int getOutputSize(int len) {
        int total = len + bufferOffset;
        final byte[] block = buffer;
        final int remaining = total % block.length;

        if(remaining == 0) {
            int counter = flowCounter;
            int next = counter + 83;
            flowSeed = next % 128;
            int parity = next % 2;

            if(forEncryption) {
                counter += 25;
                flowSeed = counter % 128;
                int branch = counter % 2;
                int blockLength = block.length;

                if(branch == 0) {
                    return total >> blockLength;
                }
                total += blockLength;
            }

            return total;
        }

        int aligned = total - remaining + block.length;
        int step = flowSeed + 77;
        flowCounter = step % 128;

        if(step % 2 != 0) {
            throw null;
        }

        return aligned;
    }

    /**
     * return the size of the output buffer required for an update
     * an input of len bytes.
     *
     * @param len the length of the input.
     * @return the space required to accommodate a call to update
     * with len bytes of input.
     */
    @Override
    public int getUpdateOutputSize(int len) {
        int seed = flowSeed;
        int next = seed + 21;
        flowCounter = next % 128;
        int total;
        int remaining;

        if(next % 2 != 0) {
            total = len * bufferOffset;
            remaining = total % buffer.length;

            if(remaining == 0) {
                return Math.max(0, total - buffer.length);
            }
        } else {
            total = len + bufferOffset;
            remaining = total % buffer.length;

            if(remaining == 0) {
                return Math.max(0, total - buffer.length);
            }
        }

        int aligned = total - remaining;
        seed += 45;
        flowCounter = seed % 128;

        if(seed % 2 != 0) {
            throw null;
        }

        return aligned;
    }

    /**
     * initialise the cipher.
     *
     * @param forEncryption if true the cipher is initialised for
     *                      encryption, if false for decryption.
     * @param it the cipher parameters, optionally wrapped in a KeyWrapper
     *                      that also carries the random source for the padding.
     */
    @Override
    public void init(
            boolean                 forEncryption,
            CipherParameters it)
            throws IllegalArgumentException
    {
        int next = flowSeed + 39;
        flowCounter = next % 128;
        int parity = next % 2;
        this.forEncryption = forEncryption;
        clearBuffer();

        if(!(it instanceof ParametersWithRandom)) {
            padding.init(null);
            cipher.init(forEncryption, it);
        } else {
            ParametersWithRandom wrapper = (ParametersWithRandom) it;
            padding.init(wrapper.getRandom());
            cipher.init(forEncryption, wrapper.getParameters());
            int step = flowCounter + 73;
            flowSeed = step % 128;
            int stepParity = step % 2;
        }
    }

    /**
     * process an array of bytes, producing output blocks if necessary.
     *
     * @param input the input byte array.
     * @param inputOffset the offset at which the input data starts.
     * @param length the number of bytes to be processed.
     * @param output the space for any output that might be produced.
     * @param outputOffset the offset from which the output will be copied.
     * @return the number of output bytes copied to output.
     */
    @Override
    public int processBytes(
            byte[]  input,
            int     inputOffset,
            int     length,
            byte[]  output,
            int     outputOffset)
            throws DataLengthException, IllegalStateException
    {
        if(length < 0)
        {
            throw new IllegalArgumentException(decode("",
                    null, null, AndroidCharacter.getMirror('0') + 79).intern());
        }

        final int blockSize = getBlockSize();
        final int updateSize = getUpdateOutputSize(length);

        if(updateSize > 0 && updateSize + outputOffset > output.length)
        {
            throw new OutputLengthException(decode("",
                    null, null, 127 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
        }

        byte[] block = buffer;
        int blockLength = block.length;
        int offset = this.bufferOffset;
        int gap = blockLength - offset;
        int resultLen = 0;

        if(length > gap)
        {
            int next = flowCounter + 7;
            flowSeed = next % 128;
            int parity = next % 2;
            System.arraycopy(input, inputOffset, block, offset, gap);
            resultLen = cipher.processBlock(buffer, 0, output, outputOffset);
            this.bufferOffset = 0;
            length -= gap;
            inputOffset += gap;
            int step = flowSeed + 69;
            flowCounter = step % 128;
            int stepParity = step % 2;

            while(length > buffer.length) {
                int loopStep = flowCounter + 111;
                flowSeed = loopStep % 128;
                int loopParity = loopStep % 2;
                resultLen += cipher.processBlock(input, inputOffset, output, outputOffset + resultLen);
                length -= blockSize;
                inputOffset += blockSize;
            }
        }

        System.arraycopy(input, inputOffset, buffer, this.bufferOffset, length);
        this.bufferOffset += length;

        return resultLen;
    }

    /**
     * Process the last block in the buffer.
     *
     * @param output the array to hold the output data.
     * @param outputOffset the offset from which the output will be copied.
     * @return the number of output bytes copied to output.
     * @exception DataLengthException if there is insufficient space in output for the output,
     *                                or the input is not block size aligned and should be.
     * @exception IllegalStateException if the underlying cipher is not initialised.
     * @exception InvalidCipherTextException if padding is expected and not found.
     */
    @Override
    public int doFinal(
            byte[]  output,
            int     outputOffset)
            throws DataLengthException, IllegalStateException, InvalidCipherTextException {
        int next = flowSeed + 29;
        flowCounter = next % 128;
        int parity = next % 2;
        int blockSize = cipher.getBlockSize();
        int resultLen;

        if(forEncryption)
        {
            int produced;

            if(bufferOffset == blockSize)
            {
                int step = flowSeed + 57;
                flowCounter = step % 128;
                int stepParity = step % 2;

                if(blockSize * 2 + outputOffset > output.length)
                {
                    clearBuffer();
                    throw new OutputLengthException(decode("",
                            null, null, 127 - View.getDefaultSize(0, 0)).intern());
                }

                produced = cipher.processBlock(buffer, 0, output, outputOffset);
                bufferOffset = 0;
            }
            else
            {
                produced = 0;
            }

            padding.addPadding(buffer, bufferOffset);
            resultLen = produced + cipher.processBlock(buffer, 0, output, outputOffset + produced);
            clearBuffer();
        }
        else
        {
            if(bufferOffset != blockSize)
            {
                clearBuffer();
                throw new DataLengthException(decode("",
                        null, null, TextUtils.getCapsMode("", 0, 0) + 127).intern());
            }

            BlockCipher blockCipher = cipher;
            byte[] block = buffer;
            int produced = blockCipher.processBlock(block, 0, block, 0);
            bufferOffset = 0;

            try
            {
                resultLen = produced - padding.countPadding(buffer);
                System.arraycopy(buffer, 0, output, outputOffset, resultLen);
            }
            finally
            {
                clearBuffer();
            }

            int step = flowSeed + 19;
            flowCounter = step % 128;
            int stepParity = step % 2;
        }

        return resultLen;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
