package util.codec.text.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherTables {
    public static final Object lock = new Object();
    public static int position;

    private CipherTables() {
    }
}
