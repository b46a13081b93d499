/* Stands in for the closed token library's brarovik.crypto6.AbstractCipher: a block cipher over whole buffers under a key's parameters (cipher3.BlockCipher is one). */
package brarovik.crypto6;

import brarovik.params.KeyParams;
import brarovik.secure.ServiceException;

public abstract class AbstractCipher {

    public abstract byte[] encrypt(KeyParams keyParams, byte[] content, byte[] iv) throws ServiceException;

    public abstract byte[] decrypt(KeyParams keyParams, byte[] content, byte[] iv) throws ServiceException;

    public abstract int getBlockSize();
}
