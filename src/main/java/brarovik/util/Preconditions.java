package brarovik.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the value if it is neither null nor blank.
     */
    public static String checkString(final String value) {
        checkArgument(value != null && !value.trim().isEmpty());
        return value;
    }
}
