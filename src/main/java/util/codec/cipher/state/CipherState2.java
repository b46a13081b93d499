package util.codec.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherState2 {
    public static int index;
    public static int length;
    public static final Object lock = new Object();

    private CipherState2() {
    }
}
