/* Stands in for the closed token library's brarovik.limit.LimitOptions: the kinds of limit and their modes (the values cipher.ThrottleConfig names). */
package brarovik.limit;

public final class LimitOptions {

    public enum Type { STANDARD, EXTENDED, RESTRICTED }

    public enum Mode { DEFAULT }

    private LimitOptions() {
    }
}
