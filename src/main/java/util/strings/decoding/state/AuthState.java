package util.strings.decoding.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class AuthState {
    public static int index;
    public static final Object lock = new Object();

    private AuthState() {
    }
}
