package brarovik.crypto5;

import brarovik.auth.CipherRequest;
import brarovik.base.CodedException;
import brarovik.data.Subject;

/**
 * A provider interface for encryption operations.
 */
public interface CryptoProvider {

    public Subject encrypt(CipherRequest request) throws CodedException;

    /**
     * Get the block size.
     */
    public int getBlockSize();
}
