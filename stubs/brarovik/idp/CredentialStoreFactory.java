/* Stands in for the closed token library's brarovik.idp.CredentialStoreFactory: the configuration of the default token store. */
package brarovik.idp;

import brarovik.crypto.CryptoConfig;

public final class CredentialStoreFactory {

    private static final String STORE_NAME = "brarovik.token.store";

    private CredentialStoreFactory() {
    }

    public static CryptoConfig create() {
        return new CryptoConfig(STORE_NAME);
    }
}
