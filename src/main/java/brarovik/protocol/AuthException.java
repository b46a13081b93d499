package brarovik.protocol;

public class AuthException extends Exception {
    public AuthException() {
    }

    public AuthException(String message, Object... args) {
        this(null, message, args);
    }

    public AuthException(Throwable cause, String message, Object... args) {
        super(String.format(message, args), cause);
    }
}
