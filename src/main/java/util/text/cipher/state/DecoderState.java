package util.text.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class DecoderState {
    public static int count;
    public static char current;
    public static final Object lock = new Object();
    public static int position;
    public static int previous;

    private DecoderState() {
    }
}
