package util.crypto.core.text;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherState2 {
    public static final Object LOCK = new Object();
    public static int index;
    public static int length;

    private CipherState2() {
    }
}
