package util.auth.core.state;

/** Shared state of SecureRandomHelper's string table lookups. */
public final class AuthState {
    public static final Object AuthMode = new Object();
    public static int AuthInput;

    private AuthState() {
    }
}
