package brarovik.handlers;

import brarovik.auth3.AuthResult;
import brarovik.protocol.AuthException;

/** Handler which parses a response body into its result object. */
public interface AuthHandler extends Handler {
    AuthResult parse(String name, byte[] body) throws AuthException;
}
