package brarovik.handlers;

import brarovik.auth3.AuthResult;
import brarovik.protocol.AuthException;

/** Handler which decodes a response body into its result object. */
public interface Authenticator extends Handler {
    AuthResult decodeResponse(String input, byte[] data) throws AuthException;
}
