/*
 * Builds fingerprint callbacks that report to the activity they were made for. A recognized or
 * unrecognized print updates the activity's fingerprint authentication UI, and a sensor error
 * replaces any error dialog on screen with a new message dialog.
 */
package brarovik.biometrics;

import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIdBioFingerprintAuthenticationCallbacks;

import brarovik.dialogs.MessageDialog;

/**
 * The callbacks an activity hands to IOneIDMobile.startBiometricListener: they forward the
 * fingerprint events to the activity's IOneIDBioAuthentication and show sensor errors in the
 * activity's fingerprint error dialog.
 */
public class BioAuthCallbackProvider {

    private final BaseAppCompatActivity activity;

    public BioAuthCallbackProvider(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public IOneIdBioFingerprintAuthenticationCallbacks getBioAuthCallback() {
        // Each call returns a new callback object. The activity's authentication and dialog are
        // looked up when an event arrives, not when the callback is built.
        return new IOneIdBioFingerprintAuthenticationCallbacks() {
            @Override
            public void onFingerprintSensorStarted() {
            }

            @Override
            public void onFingerprintRecognized(IOneIDBioFingerAuthInput fingerprintAuthInput) {
                // The UI is marked as recognized first, then the input is passed to the same
                // authentication object.
                activity.getFingerprintAuthentication().updateUI(true);
                activity.getFingerprintAuthentication().onFingerprintRecognized(fingerprintAuthInput);
            }

            @Override
            public void onFingerprintNotRecognized() {
                activity.getFingerprintAuthentication().updateUI(false);
            }

            @Override
            public void onFingerprintError(String message) {
                // The old dialog is dismissed even when message is null, so a null message only
                // clears it; a new dialog is stored so the next error can dismiss it.
                if (activity.getFingerprintErrorDialog() != null) {
                    activity.getFingerprintErrorDialog().dismiss();
                }
                if (message != null) {
                    activity.setFingerprintErrorDialog(MessageDialog.with(activity).setMessage(message).show());
                }
            }
        };
    }
}
