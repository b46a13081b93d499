/* Stands in for the closed token library's brarovik.base.BaseException: the root of its checked exceptions. */
package brarovik.base;

public class BaseException extends Exception {

    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(Throwable cause, String message) {
        super(message, cause);
    }

    public BaseException(Throwable cause, String message, Object[] details) {
        super(message, cause);
    }
}
