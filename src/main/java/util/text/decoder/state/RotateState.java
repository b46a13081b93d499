package util.text.decoder.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class RotateState {
    public static int AuthInput;
    public static final Object AuthMode = new Object();
    public static int valueOf;
    public static int values;

    private RotateState() {
    }
}
