package util.auth.sdk.errors;

/** brarovik.protocol.AuthException under the name brarovik.secure imports. */
public class AuthException extends brarovik.protocol.AuthException {
    public AuthException(String message, Object... args) {
        super(message, args);
    }
}
