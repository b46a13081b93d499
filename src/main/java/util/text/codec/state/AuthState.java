package util.text.codec.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class AuthState {
    public static int AuthInput;
    public static final Object AuthMode = new Object();
    public static final Object lock = new Object();
    public static int position;

    private AuthState() {
    }
}
