package brarovik.auth9;

import brarovik.protocol.AuthException;
import brarovik.protocol.AuthClient;

/**
 * An instance of this interface is responsible for getting an instance of {@link AuthClient}.
 */
public interface ValueSource {

    AuthClient values()
            throws AuthException;
}
