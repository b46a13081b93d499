/*
 * A BaseException that can be built with no arguments, with a message, or with a message and a
 * cause.
 */
package brarovik.secure;

import brarovik.base.BaseException;

public class ServiceException extends BaseException {

    public ServiceException() {
    }

    public ServiceException(String msg, Throwable cause) {
        super(cause,msg);
    }

    public ServiceException(String message) {
        super(message);
    }
}
