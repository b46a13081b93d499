package util.cipher.shared.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class PairCipherState {
    public static int AuthInput;
    public static int AuthMode;
    public static int AuthResultCode;
    public static int AuthResultDomain;
    public static final Object AuthService = new Object();
    public static int isConfigured;
    public static int valueOf;
    public static int values;

    private PairCipherState() {
    }
}
