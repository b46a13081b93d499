package brarovik.codec8;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * A padding scheme to be used for padding the last block of data.
 */
public interface BlockPadding
{
    /**
     * Initialise the padder.
     *
     * @param random - a SecureRandom if available.
     */
    void init(SecureRandom random) throws IllegalArgumentException;

    /**
     * return the number of bytes of padding to be added.
     *
     * @param block the array of bytes to be padded.
     * @param offset the offset into the block where padding should start.
     */
    int addPadding(byte[] block, int offset);

    /**
     * return the number of pad bytes present in the block.
     */
    int countPadding(byte[] block) throws InvalidCipherTextException;
}
