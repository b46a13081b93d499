package util.text.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext {
    public static final Object AuthInput = new Object();
    public static int AuthMode;
    public static int index;
    public static int key;
    public static final Object lock = new Object();
    public static int valueOf;

    private CipherContext() {
    }
}
