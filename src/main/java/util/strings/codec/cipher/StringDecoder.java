package util.strings.codec.cipher;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 * Its steps belong to that reader and are not in the tree: they are not written, so nothing decodes here.
 */
public final class StringDecoder {
    public static final Object AuthMode = new Object();
    public static int valueOf;
    public static int values;

    public static char[] AuthResultCode(long key, char[] chars, int offset) {
        throw new UnsupportedOperationException();
    }

    private StringDecoder() {
    }
}
