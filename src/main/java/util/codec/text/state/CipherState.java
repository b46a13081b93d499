package util.codec.text.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 * Its steps belong to that reader and are not in the tree: they are not written, so nothing decodes here.
 */
public final class CipherState {
    public static int left;
    public static final Object lock = new Object();
    public static int position;
    public static int right;

    public static void cycleKeys(int[] keys) {
        throw new UnsupportedOperationException();
    }

    public static int round(int value) {
        throw new UnsupportedOperationException();
    }

    private CipherState() {
    }
}
