package util.common.sync.decode;

/** Shared state of BiometricSupport's string table lookups. */
public final class DecodeState {
    public static final Object AuthMode = new Object();
    public static int values;

    private DecodeState() {
    }
}
