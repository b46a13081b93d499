package brarovik.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Trims the value; a blank value becomes null.
     */
    public static String normalize(final String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
