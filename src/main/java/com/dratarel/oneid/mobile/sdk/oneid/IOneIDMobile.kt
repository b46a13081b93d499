/*
 * Declares the public SDK contract for identity and signing: device and biometric state, PIN
 * management, OTP generation, document retrieval and archiving, sign-envelope handling, profile
 * and alias storage, notifications and activation. Most network-facing members are annotated
 * @WorkerThread, and several property getters via @get:WorkerThread, so callers must invoke them
 * off the main thread. Every OTP passed to authorize has already passed the six-digit check in the
 * OTP constructor. Unlike the embedded contract, appInstanceUID, oneIDSDKStatus and the PIN and
 * byte-array helpers are non-null here.
 */
package com.dratarel.oneid.mobile.sdk.oneid

import com.dratarel.one.core.engineandmobile.consts.JWTRole
import com.dratarel.oneid.mobile.sdk.AliasType
import com.dratarel.oneid.mobile.sdk.AuthenticationInput
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations
import com.dratarel.oneid.mobile.sdk.BiometricType
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus
import com.dratarel.oneid.mobile.sdk.PinAcceptable
import com.dratarel.oneid.mobile.sdk.PinStrength
import brarovik.base.CodedException
import androidx.annotation.WorkerThread
import brarovik.signing2.ApiResponse
import brarovik.signing2.ArchivedDocuments
import brarovik.signing2.Certificate
import brarovik.signing2.ClientProfileSelector
import brarovik.signing2.ConfirmationDetail
import brarovik.signing2.DataPayload
import brarovik.signing2.Document2
import brarovik.signing2.Enrollment
import brarovik.signing2.Notification2
import brarovik.signing2.NotificationGroups
import brarovik.signing2.OtpSigningRequest
import brarovik.signing2.PayloadWrapper
import brarovik.signing2.PersonalDocument
import brarovik.signing2.ProfileData
import brarovik.signing2.ResultItem
import brarovik.signing2.SignDocumentRequest
import brarovik.signing2.SignSummary
import brarovik.signing2.SuIdBase
import brarovik.signing2.SuIdRequest
import java.net.MalformedURLException
import java.util.Locale

interface IOneIDMobile {
    val isDeviceCompromised: Boolean
    val isBioAuthConfigured: Boolean
    val isBioAuthEnabled: Boolean
    val isBioAuthSupported: Boolean
    val enabledBiometricType: BiometricType
    val appInstanceUID: String
    val oneIDSDKStatus: OneIDSDKStatus
    /**
     * The only nullable property of this interface.
     */
    val OTPVerificationRemainingAttempts: Int?
    @get:WorkerThread
    val notificationGroups: NotificationGroups
    @WorkerThread
    fun getShareData(
        clientProfile: ProfileData,
        clientProfileSelectorRest: ClientProfileSelector,
        authenticationInput: AuthenticationInput,
        certificateForSigning: Certificate?
    ): DataPayload
    @WorkerThread
    fun getNotification(idForSU: String): Notification2
    fun isNewPINAcceptable(currentPin: String, newPin: String): PinAcceptable
    fun calculatePINStrength(pin: String): PinStrength
    fun changePIN(currentPin: String, newPin: String)
    fun enableBioAuth(pin: String): Boolean
    fun disableBioAuth(): Boolean
    fun generateOtp(pin: String): String
    fun generateOTPFromTBS(authenticationInput: AuthenticationInput, tbs: ByteArray): OTP
    fun generateOTPsFromTBSList(authenticationInput: AuthenticationInput, tbsList: MutableList<ByteArray>): MutableList<OTP>
    fun generateByteArrayForTBS(document: ByteArray, certificateKeyId: String?): ByteArray
    /**
     * Used in SDK to create in-memory byte array representation of string content
     *
     * @param document the object to process
     * @return the resulting in memory byte array
     */
    fun documentStringToBytes(document: String): ByteArray
    fun checkForRoot()
    fun cancelBioAuthScanner()
    fun getCertificatesForSigning(documentId: String): MutableList<Certificate>
    @WorkerThread
    fun getDocumentDigest(documentId: String): ByteArray
    @WorkerThread
    fun getDocument(documentId: String): Document2
    @WorkerThread
    fun verifyPIN(pin: String): Boolean
    @WorkerThread
    fun archiveDocument(SignedDocumentId: String)
    @WorkerThread
    fun getFilteredArchiveDocuments(requestTypes: String): MutableList<Document2>
    /**
     * Takes a JWTRole, which the embedded authorize does not.
     */
    @WorkerThread
    fun authorize(otp: OTP, jwtRole: JWTRole)
    @WorkerThread
    fun checkProfile(saveProfileDataRest: ResultItem): PayloadWrapper<ResultItem>
    /**
     * Unlike checkProfile, this also takes an AuthenticationInput and a clientPropertiesTbs
     * string, so only saving carries authentication input in its signature.
     */
    @WorkerThread
    fun saveProfile(saveProfileDataRest: ResultItem, authenticationInput: AuthenticationInput, clientPropertiesTbs: String): PayloadWrapper<ResultItem>
    @WorkerThread
    fun createSignEnvelope(signEnvelopePostRestRequest: SignDocumentRequest): SuIdRequest
    @WorkerThread
    fun getSignEnvelopeGroup(groupId: String): ConfirmationDetail
    @WorkerThread
    fun confirmNotificationReading(notificationId: String)
    @WorkerThread
    fun confirmSignEnvelopes(envelopes: List<OtpSigningRequest>, digests: List<ByteArray>)
    @WorkerThread
    fun saveAlias(aliasType: AliasType, alias: String)
    @WorkerThread
    fun archiveSignEnvelopes(selectedEnvelopes: List<SuIdBase>)
    @WorkerThread
    fun rejectSignEnvelopes(selectedEnvelopes: List<SuIdBase>)
    fun getAlias(aliasType: AliasType): String
    @get:WorkerThread
    val profileData: ProfileData
    @get:WorkerThread
    val certificatesForSigning: MutableList<Certificate>
    @get:WorkerThread
    val archiveDocuments: ArchivedDocuments
    @get:WorkerThread
    val confirmationEntries: ApiResponse<SignSummary>
    @WorkerThread
    fun savePushNotificationId(id: String)
    /**
     * Takes non-null callbacks and translations, where the embedded authenticateWithBioAuth
     * accepts null for both.
     */
    fun startBiometricListener(callbacks: IOneIdBioFingerprintAuthenticationCallbacks, autcancelEnabled: Boolean, translations: BiometricPromptTranslations)
    @WorkerThread
    fun updateAppAndSDKVersionsOnBackend()
    @WorkerThread
    fun checkIfAppAndSDKVersionsSupportedByBackend()
    @WorkerThread
    fun updateLocale(locale: Locale)
    @WorkerThread
    fun getNotificationList(
        sruUuid: String?,
        onBehalfOfCompanyTaxNo: String?,
        sruUuidNull: Boolean
    ): Notification2
    /**
     * Takes a single token, while createAndActivateToken below also takes locale values; both are
     * worker-thread calls.
     */
    @WorkerThread
    fun activateOneID(activationToken: String)
    @WorkerThread
    @Throws(MalformedURLException::class, CodedException::class)
    fun createAndActivateToken(locale: String, activationCode: String, locale1: Locale)
    @WorkerThread
    fun newEnrollment(alias: String, personalDocument: PersonalDocument): Enrollment
}
