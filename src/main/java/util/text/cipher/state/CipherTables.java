package util.text.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherTables {
    public static int index;
    public static final Object lock = new Object();
    public static int valueOf;
    public static final Object values = new Object();

    private CipherTables() {
    }
}
