package util.runtime.support.state;

/** Shared state of AuthBridge's character table lookups. */
public final class DecodeState {
    public static final Object AuthResultCode = new Object();
    public static int AuthInput;
    public static char AuthMode;
    public static char values;
    public static int valueOf;

    private DecodeState() {
    }
}
