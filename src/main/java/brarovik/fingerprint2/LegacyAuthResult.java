/*
 * Marker subtype of CipherRequest, the type AuthCallback.onSuccess receives.
 */
package brarovik.fingerprint2;

import brarovik.auth.CipherRequest;

@Deprecated
public interface LegacyAuthResult extends CipherRequest {
}
