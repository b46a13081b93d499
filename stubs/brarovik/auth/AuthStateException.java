/* Stands in for the closed token library's brarovik.auth.AuthStateException: a failed authentication step, with its code and details. */
package brarovik.auth;

import brarovik.base.CodedException;

public class AuthStateException extends CodedException {

    private final Object[] details;

    public AuthStateException(int code, String message, Object[] details) {
        super(code, message);
        this.details = details;
    }

    public AuthStateException(int code, Throwable cause, String message, Object[] details) {
        super(code, message, cause);
        this.details = details;
    }
}
