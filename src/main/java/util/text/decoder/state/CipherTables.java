package util.text.decoder.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherTables {
    public static int valueOf;
    public static final Object values = new Object();

    private CipherTables() {
    }
}
