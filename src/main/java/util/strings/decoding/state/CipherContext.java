package util.strings.decoding.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext {
    public static int index;
    public static final Object lock = new Object();
    public static int multiplier;

    private CipherContext() {
    }
}
