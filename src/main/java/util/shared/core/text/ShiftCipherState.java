package util.shared.core.text;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class ShiftCipherState {
    public static final Object LOCK = new Object();
    public static int current;
    public static int index;
    public static int shift;

    private ShiftCipherState() {
    }
}
