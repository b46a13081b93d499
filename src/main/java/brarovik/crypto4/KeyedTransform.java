package brarovik.crypto4;

import brarovik.error.CryptoException;

/** Derives length bytes from a secret and an info value. */
public interface KeyedTransform {

    byte[] transformBlock(byte[] secret, byte[] info, int length) throws CryptoException;
}
