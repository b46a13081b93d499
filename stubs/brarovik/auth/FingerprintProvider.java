/* Stands in for the closed token library's brarovik.auth.FingerprintProvider: a biometric unlock the device may offer. */
package brarovik.auth;

public interface FingerprintProvider {

    boolean canAuthenticate();

    boolean isSupported();

    AuthMode getAuthMode();
}
