package brarovik.biometric;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricCallbackHolder {

    /**
     * Returns the platform biometric authentication callback class.
     */
    public static Class getAuthCallbackClass() {
        return BiometricPrompt.AuthenticationCallback.class;
    }
}
