package util.strings.cipher.shared;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherTables {
    public static int cursor;
    public static int index;
    public static final Object lock = new Object();

    private CipherTables() {
    }
}
