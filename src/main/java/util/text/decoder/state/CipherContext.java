package util.text.decoder.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext {
    public static final Object AuthInput = new Object();
    public static int AuthMode;
    public static int valueOf;

    private CipherContext() {
    }
}
