/*
 * Authorizes ids with a CipherRequest and revokes them. Both may throw AuthStateException, and
 * AuthResultCode supplies an AuthValidator.
 */
package brarovik.auth4;

import brarovik.core.AuthComponent;
import brarovik.auth.AuthStateException;
import brarovik.auth.CipherRequest;

public interface AuthSession extends AuthComponent {
    void authorize(String id, CipherRequest request) throws AuthStateException;

    void revoke(String id) throws AuthStateException;

    AuthValidator AuthResultCode();
}
