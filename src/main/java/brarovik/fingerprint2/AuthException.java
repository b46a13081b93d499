/*
 * Signals a failed authentication state. Both constructors pass the message code and detail to
 * AuthStateException and wrap the error code as the only element of its Object array argument. An
 * optional underlying exception sits in a public mutable field with a getter and setter.
 */
package brarovik.fingerprint2;

import brarovik.auth.AuthStateException;

@Deprecated
public class AuthException extends AuthStateException {

    public Exception exception = null;

    public AuthException(int errorCode, int messageCode, String detail){
        super(messageCode, detail, new Object[]{Integer.valueOf(errorCode)});
    }

    public AuthException(int errorCode, int messageCode, String detail, Exception exception) {
        super(messageCode, detail, new Object[]{Integer.valueOf(errorCode)});
        this.exception = exception;
    }

    public Exception getException() {
        return this.exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
