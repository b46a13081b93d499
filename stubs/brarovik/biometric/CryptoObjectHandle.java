/*
 * Stands in for the closed token library's brarovik.biometric.CryptoObjectHandle: the biometric
 * prompt (API 28+) over a token. Its auth mode is FingerprintAuth's, so the PIN bound when the
 * fingerprint was enabled is the one a recognised biometric releases.
 */
package brarovik.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.Arrays;
import java.util.concurrent.Executor;

import brarovik.auth.AuthMode;
import brarovik.auth.ContextProvider;
import brarovik.bioauth.BioAuthResult;
import brarovik.bioauth.EncryptedPin;
import brarovik.fingerprint2.FingerprintAuth;
import brarovik.keys.KeyException;
import brarovik.oath.KeyToken;

public final class CryptoObjectHandle {

    private final Context context;
    private final AuthMode cryptoObject;

    private CryptoObjectHandle(ContextProvider contextProvider) {
        this.context = contextProvider.getContext();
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

    /** Shows the biometric prompt; a recognised biometric releases the token's bound PIN to the listener. */
    public final class PromptTask {

        public void authenticate(KeyToken token, String title, String subTitle, String description,
                                 String negativeButtonText, CancellationSignal cancellationSignal,
                                 AuthCallbackListener listener) {
            Executor executor = context.getMainExecutor();
            BiometricPrompt prompt = new BiometricPrompt.Builder(context).setTitle(title).setSubtitle(subTitle)
                    .setDescription(description)
                    .setNegativeButton(negativeButtonText, executor, (dialog, which) -> listener.onAuthenticationError(
                            BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, negativeButtonText))
                    .build();
            prompt.authenticate(cancellationSignal, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    listener.onAuthenticationSucceeded();
                    try {
                        EncryptedPin pin = token.unlock(cryptoObject);
                        char[] chars = pin.reveal();
                        pin.release();
                        listener.onSuccess(new BioAuthResult(chars));
                        Arrays.fill(chars, '\0');
                    } catch (KeyException e) {
                        listener.onError(e);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    listener.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    listener.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    listener.onAuthenticationHelp(helpCode, helpString);
                }
            });
        }
    }
}
