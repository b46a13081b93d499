package brarovik.auth;

/** A protocol AuthException with the numeric code its subclasses give (e.g. ProtocolException, 5019). */
public class AuthException extends brarovik.protocol.AuthException {

    private final int code;

    public AuthException(int code, String message) {
        this(code, null, message);
    }

    public AuthException(int code, Throwable cause, String message) {
        super(cause, "%s", message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
