package util.codec.runtime.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 * Its steps belong to that reader and are not in the tree: they are not written, so nothing decodes here.
 */
public final class CipherState {
    public static int AuthInput;
    public static int AuthResultCode;
    public static int valueOf;
    public static final Object values = new Object();

    public static void AuthMode(int[] keys) {
        throw new UnsupportedOperationException();
    }

    public static int AuthMode(int value) {
        throw new UnsupportedOperationException();
    }

    private CipherState() {
    }
}
