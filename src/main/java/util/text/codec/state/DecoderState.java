package util.text.codec.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class DecoderState {
    public static int firstChar;
    public static int firstColumn;
    public static int firstRow;
    public static int index;
    public static final Object lock = new Object();
    public static int secondChar;
    public static int secondColumn;
    public static int secondRow;

    private DecoderState() {
    }
}
