package brarovik.requestbuilder;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class HttpDateFormatter {

    /**
     * Formats the current time shifted by the given number of seconds as an RFC 1123 date.
     */
    public static String formatAfter(long seconds) {
        try {
            // The host's default zone sets the printed offset, so output differs between machines;
            // negative seconds give an earlier time.
            ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
            ZonedDateTime after = now.plusSeconds(seconds);
            return DateTimeFormatter.RFC_1123_DATE_TIME.format(after);
        } catch (DateTimeException exc) {
            throw new IllegalStateException(exc);
        }
    }

}
