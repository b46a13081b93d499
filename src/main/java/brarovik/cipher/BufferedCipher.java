package brarovik.cipher;

import java.util.Arrays;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * A block cipher with a buffer for the bytes of a block not yet complete (base of codec8.PaddedBufferedCipher).
 */
public abstract class BufferedCipher {

    public BlockCipher cipher;
    public byte[] buffer;
    public int bufferOffset;
    public boolean forEncryption;

    public abstract void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

    public abstract int getOutputSize(int len);

    public abstract int getUpdateOutputSize(int len);

    public abstract int processBytes(byte[] input, int inputOffset, int length, byte[] output, int outputOffset);

    public abstract int doFinal(byte[] output, int outputOffset) throws InvalidCipherTextException;

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    /** Wipes the buffered bytes and resets the underlying cipher. */
    public void clearBuffer() {
        Arrays.fill(buffer, (byte) 0);
        bufferOffset = 0;
        cipher.reset();
    }
}
