package util.auth.core.collections;

/** A key or input style of the keyboard configuration; the configuration only stores it. */
public final class Style {
    public static Style defaultKeyStyle() {
        return new Style();
    }

    public static Style defaultInputStyle() {
        return new Style();
    }
}
