/*
 * Checks whether an id is valid and stores ids, and either may throw AuthStateException.
 */
package brarovik.auth4;

import brarovik.auth.AuthStateException;

public interface AuthValidator {

    boolean isValid(String id) throws AuthStateException;
    void store(String id) throws AuthStateException;
}
