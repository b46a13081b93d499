/* Stands in for the closed token library's brarovik.error.ErrorCodeException: a failure with a numeric code. */
package brarovik.error;

import brarovik.base.CodedException;

public class ErrorCodeException extends CodedException {

    public ErrorCodeException(int code, String message) {
        super(code, message);
    }
}
