/*
 * Declares the internal contract for the SDK's embedded layer: biometric state and control, PIN
 * checks and changes, OTP generation from a PIN or from to-be-signed bytes, root checks and token
 * activation. Several results that IOneIDMobile declares non-null are nullable here, such as
 * appInstanceUID, oneIDSDKStatus, isNewPINAcceptable, generateByteArrayForTBS and
 * documentStringToBytes, so callers of this interface must handle null. Methods marked
 * @WorkerThread are meant to be called off the main thread.
 */
package com.dratarel.oneid.mobile.sdk.embedded

import com.dratarel.oneid.mobile.sdk.AuthenticationInput
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations
import com.dratarel.oneid.mobile.sdk.BiometricType
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus
import com.dratarel.oneid.mobile.sdk.PinAcceptable
import com.dratarel.oneid.mobile.sdk.PinStrength
import com.dratarel.oneid.mobile.sdk.oneid.IOneIdBioFingerprintAuthenticationCallbacks
import com.dratarel.oneid.mobile.sdk.oneid.OTP
import brarovik.base.CodedException
import androidx.annotation.WorkerThread
import java.net.MalformedURLException
import java.util.Locale

internal interface IOneIDMobileEmbedded {
    val isDeviceCompromised: Boolean
    val isBioAuthConfigured: Boolean
    val isBioAuthEnabled: Boolean
    val isBioAuthSupported: Boolean
    val enabledBiometricType: BiometricType
    val appInstanceUID: String?
    val oneIDSDKStatus: OneIDSDKStatus?
    val OTPVerificationRemainingAttempts: Int?
    fun authenticateWithBioAuth(callbacks: IOneIdBioFingerprintAuthenticationCallbacks?, autcancelEnabled: Boolean, translations: BiometricPromptTranslations?)
    fun isNewPINAcceptable(currentPin: String, newPin: String): PinAcceptable?
    fun calculatePINStrength(pin: String): PinStrength
    fun changePIN(currentPin: String, newPin: String)
    /**
     * Unlike IOneIDMobile.enableBioAuth, the PIN may be null here.
     */
    fun enableBioAuth(pin: String?): Boolean
    fun disableBioAuth(): Boolean
    fun generateOtp(pin: String): String
    fun generateOTPFromTBS(authenticationInput: AuthenticationInput, tbs: ByteArray): OTP
    fun generateOTPsFromTBSList(authenticationInput: AuthenticationInput, tbsList: List<ByteArray>): MutableList<OTP>
    fun generateByteArrayForTBS(document: ByteArray, certificateKeyId: String?): ByteArray?
    fun documentStringToBytes(document: String): ByteArray?
    fun checkForRoot()
    fun cancelBioAuthScanner()
    @WorkerThread
    fun verifyPIN(pin: String): Boolean
    fun authorize(otp: OTP)
    @WorkerThread
    fun activateOneID(activationCode: String)
    @WorkerThread
    @Throws(MalformedURLException::class, CodedException::class)
    fun createAndActivateToken(locale: String, activationCode: String, locale1: Locale)
}
