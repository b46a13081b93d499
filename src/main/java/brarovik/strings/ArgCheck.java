package brarovik.strings;

/** Argument checks: none of the values may be null (or, for strings, empty). */
public final class ArgCheck {

    private ArgCheck() {
    }

    public static void checkObjects(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new IllegalArgumentException("Missing argument");
            }
        }
    }

    public static void checkStrings(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                throw new IllegalArgumentException("Missing or empty argument");
            }
        }
    }
}
