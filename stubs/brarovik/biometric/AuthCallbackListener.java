/* Stands in for the closed token library's brarovik.biometric.AuthCallbackListener: receives the outcome of a biometric prompt over a token. */
package brarovik.biometric;

import brarovik.base.CodedException;
import brarovik.fingerprint2.LegacyAuthResult;

public interface AuthCallbackListener {

    /** The token's bound PIN, released by the recognised biometric. */
    void onSuccess(LegacyAuthResult result);

    void onError(CodedException codedException);

    void onAuthenticationFailed();

    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSucceeded();
}
