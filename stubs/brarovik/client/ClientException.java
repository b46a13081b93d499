/* Stands in for the closed token library's brarovik.client.ClientException: a failure on the client side of a token operation. */
package brarovik.client;

import brarovik.base.CodedException;

public class ClientException extends CodedException {

    public static final int CODE = 1003;

    public ClientException(String message) {
        super(CODE, message);
    }

    public ClientException(String message, Throwable cause) {
        super(CODE, message, cause);
    }

    public ClientException(int code, Throwable cause, String message) {
        super(code, message, cause);
    }
}
