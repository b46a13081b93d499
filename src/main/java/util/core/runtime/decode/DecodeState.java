package util.core.runtime.decode;

/** Shared state of BiometricHelper's character table lookups. */
public final class DecodeState {
    public static final Object LOCK = new Object();
    public static int index;
    public static char current;
    public static char previous;
    public static int count;

    private DecodeState() {
    }
}
