/*
 * Wraps an authentication failure message and optional cause in a BaseException for the deprecated
 * fingerprint API.
 */
package brarovik.fingerprint2;

import brarovik.base.BaseException;

@Deprecated
public class AuthFailureException extends BaseException {

    public AuthFailureException(int errorCode, String message, Throwable cause) {
        super(message, cause);
    }

    public AuthFailureException(int errorCode, String message) {
        super(message);
    }
}
