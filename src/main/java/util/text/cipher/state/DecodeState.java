package util.text.cipher.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class DecodeState {
    public static final Object AuthMode = new Object();
    public static int values;

    private DecodeState() {
    }
}
