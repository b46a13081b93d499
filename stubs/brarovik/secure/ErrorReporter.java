/* Stands in for the closed token library's brarovik.secure.ErrorReporter: its log. */
package brarovik.secure;

import android.util.Log;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void report(String tag, Throwable error) {
        error(tag, error);
    }

    /** Whether the log writes details (the platform's log level for this tag). */
    public static boolean isEnabled() {
        return Log.isLoggable("ErrorReporter", Log.DEBUG);
    }
}
