package brarovik.common;

import java.util.Objects;

/** Argument checks. */
public final class Checks {

    private Checks() {
    }

    /** The value given, or a NullPointerException when it is null. */
    public static <T> T check(T value) {
        return Objects.requireNonNull(value);
    }
}
