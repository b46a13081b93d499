package brarovik.crypto5;

import brarovik.auth.CipherRequest;
import brarovik.base.CodedException;
import brarovik.model.Body;
import brarovik.data.Subject;

public interface SignatureOperations {

        /**
         * Encrypts the request.
         */
        public Subject encrypt(CipherRequest request) throws CodedException;

        /**
         * Decrypts the request.
         */
        public Subject decrypt(CipherRequest request) throws CodedException;

        /**
         * Derives a key from the given key, salt, info and size.
         */
        public Subject deriveKey(
                CipherRequest request,
                Body key,
                Body salt,
                Body info,
                Body size
        ) throws CodedException;

        public Subject extract(Subject key);

        /**
         * Get the block size.
         */
        public int getBlockSize();
    }
