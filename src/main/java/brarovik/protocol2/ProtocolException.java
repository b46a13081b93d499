/*
 * AuthException subtype that always passes code 5019, with a message and an optional cause.
 */
package brarovik.protocol2;

import brarovik.auth.AuthException;

public class ProtocolException extends AuthException {
    public ProtocolException(String message) {
        super(5019, message);
    }

    public ProtocolException(Throwable cause, String message) {
        super(5019, cause, message);
    }
}
