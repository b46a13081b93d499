/* Stands in for the closed token library's brarovik.auth.CipherRequest: the user's authentication input (PIN or biometric result) to a token operation. */
package brarovik.auth;

import brarovik.secure.Releasable;

public interface CipherRequest extends Releasable {
}
