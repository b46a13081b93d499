package util.cipher.text.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext {
    public static int index;
    public static int key;
    public static final Object lock = new Object();

    private CipherContext() {
    }
}
