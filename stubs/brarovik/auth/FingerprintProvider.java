/* Stands in for the closed token library's brarovik.auth.FingerprintProvider: a biometric unlock the device may offer. */
package brarovik.auth;

import brarovik.fingerprint2.AuthFailureException;

public interface FingerprintProvider {

    boolean canAuthenticate() throws AuthFailureException;

    boolean isSupported() throws AuthFailureException;

    AuthMode getAuthMode();
}
