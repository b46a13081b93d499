/*
 * Declares the key operations a provider offers: encryption, decryption, signing, verification,
 * and key wrapping and unwrapping. Each of these six operations takes a CipherRequest, returns a
 * Subject and reports failure as CodedException. wrapKey and unwrapKey take lists of Subjects,
 * while sign and verify take a single one.
 */
package brarovik.crypto5;

import java.util.List;

import brarovik.auth.CipherRequest;
import brarovik.base.CodedException;
import brarovik.data.Subject;

public interface KeyOperations {

        public Subject encrypt(CipherRequest request) throws CodedException;

        public Subject decrypt(CipherRequest request) throws CodedException;

        public Subject wrapKey(CipherRequest request, List<Subject> subjects) throws CodedException;

        public Subject sign(CipherRequest request, Subject subjects) throws CodedException;

        public Subject verify(CipherRequest request, Subject subject) throws CodedException;

        public Subject unwrapKey(CipherRequest request, List<Subject> wrappedKey) throws CodedException;

        /**
         * Get the block size.
         */
        public int getBlockSize();
    }
