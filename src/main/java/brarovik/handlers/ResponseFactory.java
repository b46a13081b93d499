package brarovik.handlers;

import brarovik.auth3.AuthResult;
import brarovik.protocol.AuthException;

/** Handler which builds the result object from a response body read at a path. */
public interface ResponseFactory extends Handler {
    AuthResult create(String path, byte[] body) throws AuthException;
}
