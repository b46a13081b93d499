package brarovik.lang;

/**
 * Tests on the ids and values the app receives in intents.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean hasValue(String value) {
        return value != null && !value.isEmpty();
    }

    /** A numeric id: digits only. */
    public static boolean isValidIdFormat(String id) {
        return id != null && id.matches("[0-9]+");
    }
}
