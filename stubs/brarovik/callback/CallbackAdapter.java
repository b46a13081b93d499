/*
 * Stands in for the closed token library's brarovik.callback.CallbackAdapter: turns the app's
 * fingerprint callbacks into the listener the biometric prompt (AuthCallbackListener) and the legacy
 * fingerprint session (AuthCallback) report to. A recognised fingerprint hands the app the PIN the
 * token was bound with, as the input for its next OTP.
 */
package brarovik.callback;

import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIdBioFingerprintAuthenticationCallbacks;

import brarovik.base.CodedException;
import brarovik.bioauth.EncryptedPin;
import brarovik.biometric.AuthCallbackListener;
import brarovik.fingerprint2.AuthCallback;
import brarovik.fingerprint2.LegacyAuthResult;

public final class CallbackAdapter implements AuthCallbackListener, AuthCallback {

    private final IOneIdBioFingerprintAuthenticationCallbacks callbacks;
    private final boolean prompt;

    private CallbackAdapter(IOneIdBioFingerprintAuthenticationCallbacks callbacks, boolean prompt) {
        this.callbacks = callbacks;
        this.prompt = prompt;
    }

    /** The adapter; with prompt false the app shows its own sensor screen, so it hears when the sensor starts. */
    public static Object adapt(IOneIdBioFingerprintAuthenticationCallbacks callbacks, boolean prompt) {
        return new CallbackAdapter(callbacks, prompt);
    }

    @Override
    public void onStartFPSensor() {
        if (!prompt) {
            callbacks.onFingerprintSensorStarted();
        }
    }

    @Override
    public void onSuccess(LegacyAuthResult result) {
        if (!(result instanceof EncryptedPin)) {
            callbacks.onFingerprintError("The fingerprint unlocked no PIN");
            return;
        }
        char[] pin = ((EncryptedPin) result).reveal();
        try {
            callbacks.onFingerprintRecognized(new FingerprintInput(pin));
        } finally {
            java.util.Arrays.fill(pin, '\0');
            result.release();
        }
    }

    @Override
    public void onError(CodedException codedException) {
        callbacks.onFingerprintError(codedException.getMessage());
    }

    @Override
    public void onAuthenticationFailed() {
        callbacks.onFingerprintNotRecognized();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        callbacks.onFingerprintError(errString == null ? null : errString.toString());
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationSucceeded() {
    }

    /** The PIN a recognised fingerprint released, as the app hands it back for an OTP. */
    private static final class FingerprintInput extends EncryptedPin implements IOneIDBioFingerAuthInput {
        FingerprintInput(char[] pin) {
            super(pin);
        }
    }
}
