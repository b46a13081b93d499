package brarovik.auth4;

import brarovik.core.AuthComponent;
import brarovik.core.AuthStateException;
import brarovik.core.CipherRequest;

public interface AuthSession extends AuthComponent {
    /**
     * Failures in authorize and revoke surface as AuthStateException.
     */
    void authorize(String id, CipherRequest request) throws AuthStateException;

    void revoke(String id) throws AuthStateException;

    AuthValidator getValidator();
}
