package util.common.internal.auth;

/** Shared state of CryptoUtil's string table lookups. */
public final class AuthState {
    public static final Object AuthMode = new Object();
    public static int AuthInput;

    private AuthState() {
    }
}
