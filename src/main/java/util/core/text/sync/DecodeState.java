package util.core.text.sync;

/** Shared state of the strings StringDecoder's table lookups. */
public final class DecodeState {
    public static final Object AuthMode = new Object();
    public static int values;

    private DecodeState() {
    }
}
