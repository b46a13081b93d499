package util.codec.text.state;

/**
 * Shared scratch state of a hidden-string reader in brarovik (the fields its callers use).
 */
public final class CipherContext2 {
    public static int current;
    public static int index;
    public static final Object lock = new Object();

    private CipherContext2() {
    }
}
