package util.text.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherState2 {
    public static int AuthInput;
    public static int AuthMode;
    public static int index;
    public static int length;
    public static final Object lock = new Object();
    public static final Object valueOf = new Object();

    private CipherState2() {
    }
}
