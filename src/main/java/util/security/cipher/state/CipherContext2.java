package util.security.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext2 {
    public static int AuthInput;
    public static int AuthMode;
    public static final Object valueOf = new Object();

    private CipherContext2() {
    }
}
