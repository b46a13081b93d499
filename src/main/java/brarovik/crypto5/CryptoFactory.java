/*
 * Builds crypto objects from a CryptoConfig. of checks the config with ByteUtils.checkNotNull
 * before constructing. createOperations and createStore delegate to final methods that return a
 * new OathFactory or DefaultKeyStore on every call.
 */
package brarovik.crypto5;

import brarovik.strings.ByteUtils;
import brarovik.crypto.CryptoConfig;
import brarovik.keystore.DefaultKeyStore;

public class CryptoFactory {
    public CryptoFactory(CryptoConfig conf) {}

    public static CryptoFactory of(final CryptoConfig conf) {
        ByteUtils.checkNotNull(conf);
        return new CryptoFactory(conf);
    }

    public final OathFactory newOperations() {
        return new OathFactory();
    }

    public OathFactory createOperations() {
        return newOperations();
    }

    public SecureKeyStore createStore() {
        return createStoreImpl();
    }

    public final SecureKeyStore createStoreImpl() {
        return new DefaultKeyStore();
    }
}
