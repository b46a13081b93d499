/*
 * A CipherRequest that also exposes a native handle as a JNA Pointer.
 */
package brarovik.auth4;

import com.sun.jna.Pointer;

import brarovik.auth.CipherRequest;

public interface AuthModeHolder extends CipherRequest {

    Pointer getHandle();
}
