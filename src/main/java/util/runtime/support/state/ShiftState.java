package util.runtime.support.state;

/** Shared state of AuthBridge's character shifts. */
public final class ShiftState {
    public static final Object AuthMode = new Object();
    public static char AuthInput;
    public static int values;
    public static int valueOf;

    private ShiftState() {
    }
}
