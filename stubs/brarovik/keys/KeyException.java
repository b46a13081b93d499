/* Stands in for the closed token library's brarovik.keys.KeyException: a key that cannot be found, opened or used. */
package brarovik.keys;

import brarovik.base.CodedException;

public class KeyException extends CodedException {

    public static final int CODE = 1004;

    public KeyException(String message) {
        super(CODE, message);
    }

    public KeyException(int subCode, String message) {
        super(CODE, subCode, message);
    }

    public KeyException(String message, Throwable cause) {
        super(CODE, message, cause);
    }
}
