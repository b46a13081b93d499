package util.shared.core.text;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext {
    public static final Object LOCK = new Object();
    public static int index;
    public static int key;

    private CipherContext() {
    }
}
