package util.auth.sdk.callbacks;

import util.auth.sdk.errors.AuthException;

/** Fills the given buffer. */
public interface ByteConsumer {
    void AuthMode(byte[] bytes) throws AuthException;
}
