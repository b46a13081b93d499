package util.common.sync.auth;

/** Shared state of memory4.NativeBufferHolder's string table lookups. */
public final class AuthState {
    public static final Object AuthMode = new Object();
    public static int AuthInput;

    private AuthState() {
    }
}
