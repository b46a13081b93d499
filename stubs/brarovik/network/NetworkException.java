/* Stands in for the closed token library's brarovik.network.NetworkException: a failed exchange with a server. */
package brarovik.network;

import brarovik.base.CodedException;

public class NetworkException extends CodedException {

    public static final int CODE = 1006;

    public NetworkException(String message, Throwable cause) {
        super(CODE, message, cause);
    }
}
