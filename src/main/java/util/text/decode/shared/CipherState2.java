package util.text.decode.shared;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherState2 {
    public static int decodeIndex;
    public static int decodeLength;
    public static final Object lock = new Object();

    private CipherState2() {
    }
}
