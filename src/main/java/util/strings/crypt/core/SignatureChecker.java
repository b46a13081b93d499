package util.strings.crypt.core;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 * Its steps belong to that reader and are not in the tree: they are not written, so nothing decodes here.
 */
public final class SignatureChecker {
    public static int index;
    public static int left;
    public static final Object lock = new Object();
    public static int right;

    public static int mix(int value) {
        throw new UnsupportedOperationException();
    }

    public static void reorderKeys(int[] keys) {
        throw new UnsupportedOperationException();
    }

    private SignatureChecker() {
    }
}
