/*
 * Stands in for the closed token library's brarovik.fingerprint.FingerprintAuthTask: FingerprintAuth's
 * session on the platform fingerprint sensor (FingerprintManager). A recognised finger releases the
 * PIN the token was bound with to FingerprintAuth's auth mode.
 */
package brarovik.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.util.Arrays;

import brarovik.auth.AuthRequest;
import brarovik.base.AppContext;
import brarovik.bioauth.BioAuthResult;
import brarovik.bioauth.EncryptedPin;
import brarovik.fingerprint2.AuthCallback;
import brarovik.fingerprint2.AuthTask;
import brarovik.fingerprint2.FingerprintAuth;
import brarovik.keys.KeyException;
import brarovik.oath.KeyToken;

@SuppressWarnings("deprecation")
public class FingerprintAuthTask extends AuthTask {

    private final FingerprintAuth auth;

    public FingerprintAuthTask(FingerprintAuth auth) {
        this.auth = auth;
    }

    @Override
    public void authenticate(AuthRequest request, CancellationSignal cancellationSignal, AuthCallback callback) {
        FingerprintManager manager = AppContext.get().getSystemService(FingerprintManager.class);
        callback.onStartFPSensor();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthenticationSucceeded();
                try {
                    EncryptedPin pin = ((KeyToken) request).unlock(auth.obtainAuthMode());
                    char[] chars = pin.reveal();
                    pin.release();
                    callback.onSuccess(new BioAuthResult(chars));
                    Arrays.fill(chars, '\0');
                } catch (KeyException e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onAuthenticationHelp(helpCode, helpString);
            }
        }, null);
    }
}
