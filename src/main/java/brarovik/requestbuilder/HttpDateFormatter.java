package brarovik.requestbuilder;

import java.time.DateTimeException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class HttpDateFormatter {

    /**
     * Formats the current time shifted by the given number of seconds as an RFC 1123 date.
     */
    public static String formatAfter(long seconds) {
        try {
            // The time is taken in UTC, so the printed zone is always GMT;
            // negative seconds give an earlier time.
            ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
            ZonedDateTime after = now.plusSeconds(seconds);
            return DateTimeFormatter.RFC_1123_DATE_TIME.format(after);
        } catch (DateTimeException exc) {
            throw new IllegalStateException(exc);
        }
    }

}
