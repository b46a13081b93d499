package util.text.codec.support;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 * Its steps belong to that reader and are not in the tree: they are not written, so nothing decodes here.
 */
public final class KeyStream {
    public static int index;
    public static final Object lock = new Object();
    public static int offset;

    public static char[] transform(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException();
    }

    private KeyStream() {
    }
}
