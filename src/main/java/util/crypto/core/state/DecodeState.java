package util.crypto.core.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class DecodeState {
    public static int count;
    public static char current;
    public static int index;
    public static final Object lock = new Object();
    public static int previous;

    private DecodeState() {
    }
}
