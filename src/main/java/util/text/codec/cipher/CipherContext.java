package util.text.codec.cipher;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext {
    public static int AuthInput;
    public static int AuthMode;
    public static final Object valueOf = new Object();

    private CipherContext() {
    }
}
