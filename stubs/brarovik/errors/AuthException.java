/* Stands in for the closed library's brarovik.errors.AuthException: a request of the auth channel that failed. */
package brarovik.errors;

import brarovik.base.BaseException;

public class AuthException extends BaseException {

    public AuthException(Throwable cause, String message) {
        super(cause, message);
    }
}
