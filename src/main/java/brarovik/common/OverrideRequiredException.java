package brarovik.common;

/**
 * Thrown by a base class method that a subclass must override.
 */
public class OverrideRequiredException extends RuntimeException {

    public OverrideRequiredException(String message) {
        super(message);
    }
}
