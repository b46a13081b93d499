package brarovik.handlers;

import brarovik.auth3.SessionBase;
import brarovik.protocol.AuthException;

/**
 * Handler which produces a byte array for a session object.
 */
public interface ByteReader extends Handler {
    /**
     * Build a byte array for the given object.
     * @param base The object to turn into a byte array.
     * @return A byte array for that object.
     */
    byte[] readBytes(SessionBase base) throws AuthException;
}
