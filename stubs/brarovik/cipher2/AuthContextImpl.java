/* Stands in for the closed token library's brarovik.cipher2.AuthContextImpl: a session on a native context handle. */
package brarovik.cipher2;

import com.sun.jna.Pointer;

import brarovik.auth6.AuthSession;

public abstract class AuthContextImpl implements AuthSession {

    public abstract Pointer getHandle();
}
