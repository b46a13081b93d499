package util.common.text.decode;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class DecodeState {
    public static int AuthInput;
    public static char AuthMode;
    public static final Object AuthResultCode = new Object();
    public static int valueOf;
    public static int values;

    private DecodeState() {
    }
}
