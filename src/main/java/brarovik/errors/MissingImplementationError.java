package brarovik.errors;

/**
 * Thrown where a case the code must handle has no implementation yet.
 */
public class MissingImplementationError extends Error {
    public MissingImplementationError(String message) {
        super(message);
    }
}
