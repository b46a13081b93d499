/*
 * Stands in for the closed token library's brarovik.biometric.CryptoObjectHandle: the biometric
 * prompt (API 28+) over a token, run by the library's BiometricHelper. Its auth mode is
 * FingerprintAuth's, the one the token is bound to when the fingerprint is enabled.
 */
package brarovik.biometric;

import android.os.CancellationSignal;

import brarovik.auth.AuthMode;
import brarovik.auth.ContextProvider;
import brarovik.fingerprint2.FingerprintAuth;
import brarovik.oath.KeyToken;

public final class CryptoObjectHandle {

    private final AuthMode cryptoObject;

    private CryptoObjectHandle(ContextProvider contextProvider) {
        this.cryptoObject = FingerprintAuth.create(contextProvider).obtainAuthMode();
    }

    public static CryptoObjectHandle of(ContextProvider contextProvider) {
        return new CryptoObjectHandle(contextProvider);
    }

    public AuthMode getCryptoObject() {
        return cryptoObject;
    }

    public PromptTask createAuthTask() {
        return new PromptTask();
    }

    /** Shows the biometric prompt over the token through BiometricHelper. */
    public final class PromptTask {

        public void authenticate(KeyToken token, String title, String subTitle, String description,
                                 String negativeButtonText, CancellationSignal cancellationSignal,
                                 AuthCallbackListener listener) {
            BiometricHelper.getInstance().authenticate(token, CryptoObjectHandle.this, title, subTitle, description,
                    negativeButtonText, cancellationSignal, listener);
        }
    }
}
