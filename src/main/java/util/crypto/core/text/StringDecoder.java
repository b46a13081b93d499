package util.crypto.core.text;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 * Its steps belong to that reader and are not in the tree: they are not written, so nothing decodes here.
 */
public final class StringDecoder {
    public static final Object LOCK = new Object();
    public static int index;
    public static int offset;

    public static char[] xor(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException();
    }

    private StringDecoder() {
    }
}
