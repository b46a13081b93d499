package util.codec.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class Base64Decoder {
    public static int current;
    public static int index;
    public static final Object lock = new Object();
    public static int rotation;

    private Base64Decoder() {
    }
}
