package util.crypto.core.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CharDecodeState {
    public static int index;
    public static final Object lock = new Object();

    private CharDecodeState() {
    }
}
