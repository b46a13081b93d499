package util.app.core.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class AuthState {
    public static int AuthInput;
    public static final Object AuthMode = new Object();

    private AuthState() {
    }
}
