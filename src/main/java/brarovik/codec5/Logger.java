/*
 * Neither method reads its enabled, debug, tag, class or message argument or writes output. i and
 * v just step lastCode and mark modulo 128, and what v does depends on lastCode's parity.
 */
package brarovik.codec5;

/**
 * Logging entry points; calls only advance the internal counters.
 */
public class Logger {
    public static int lastCode;
    public static int mark = 1;

    public static void i(final boolean enabled, final String tag, final String message) {
        int previous = mark + 25;
        lastCode = previous % 128;
        mark = (lastCode + 49) % 128;
    }

    public static void v(final boolean debug, final Class<?> cls, final String message) {
        int code = lastCode;
        mark = (code + 0x73) % 128;
        // mark is overwritten with (lastCode + 0x35) % 128, so the assignment just above has no
        // lasting effect.
        int next = code + 0x35;
        mark = next % 128;
        if (next % 2 == 0) {
            // deliberately throws ArithmeticException
            int trap = 61 / 0;
        }
    }
}
