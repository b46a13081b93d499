package com.dratarel.oneid.mobile.sdk.oneid

/**
 * Events of a fingerprint authentication started by IOneIDMobile.startBiometricListener.
 */
interface IOneIdBioFingerprintAuthenticationCallbacks {
    fun onFingerprintSensorStarted()

    fun onFingerprintRecognized(fingerprintAuthInput: IOneIDBioFingerAuthInput)

    fun onFingerprintNotRecognized()

    fun onFingerprintError(message: String?)
}
