/* Stands in for the closed token library's brarovik.crypto.CryptoConfig: where the token store keeps its records. */
package brarovik.crypto;

public class CryptoConfig {

    private final String storeName;

    public CryptoConfig(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }
}
