/*
 * Caches registration, token and UI-flag state in memory and mirrors most of it to encrypted
 * shared preferences. init loads the persisted values, and each setter that takes a Context
 * updates the field and then writes asynchronously via apply. The activation and active access
 * tokens are held in memory only and are never persisted. accessToken returns the first available
 * token in a fixed priority order. Until init runs, getters return null or false defaults rather
 * than saved values.
 */
package com.dratarel.oneid.mobile.sdk

import android.content.Context
import com.dratarel.oneid.mobile.sdk.oneid.authorization.AccessToken
import brarovik.prefs.EncryptedPreferences

object DataHolder {
    private const val CLIENT_UUID = "clientUUID"
    private const val HAL_ALIAS = "halAlias"
    private const val REGISTRATION_ID = "registrationId"
    private const val OTP_REMAINING_ATTEMPTS = "otpRemainingAttempts"
    private const val ENABLE_FINGERPRINT_ACTIVITY_SHOWN = "enableFingerprintActivityShown"
    private const val FINGERPRINT_ENABLED = "fingerprintEnabled"
    private const val UPLOAD_PDF_MODAL_WINDOW_SHOWN = "uploadPdfModalWindowShown"
    private const val SDK_STATUS = "sdkStatus"
    private const val PRE_LOGIN_ACCESS_TOKEN = "preloginAccessToken"

    var clientUuid: String? = null
        private set
    var halAlias: String? = null
        private set
    var registrationId: String? = null
        private set
    /**
     * Raw value read back by the otpRemainingAttempts getter; after init it may hold the -1
     * sentinel.
     */
    private var otpRemainingAttemptsStored: Int? = null
    var enableFingerprintActivityShown = false
        private set
    var fingerprintEnabled = false
        private set
    var uploadPdfModalWindowShown = false
        private set
    var sdkStatus: OneIDSDKStatus? = null
        private set
    var preLoginAccessToken: AccessToken? = null
        private set
    var activeAccessToken: AccessToken? = null
        private set
    var activationAccessToken: AccessToken? = null
        private set

    // -1 is stored when no attempt count is known
    val otpRemainingAttempts: Int?
        get() = if (otpRemainingAttemptsStored == null || otpRemainingAttemptsStored == -1) {
            // E.g. after init with no saved count the default -1 is read, so null is returned; a
            // saved 3 returns 3.
            null
        } else otpRemainingAttemptsStored

    @Synchronized
    fun init(context: Context) {
        val preferences = EncryptedPreferences.getEncryptedSharedPreferences(context)
        // Missing string keys load as empty strings, not null.
        clientUuid = preferences.getString(CLIENT_UUID, "")
        halAlias = preferences.getString(HAL_ALIAS, "")
        registrationId = preferences.getString(REGISTRATION_ID, "")
        otpRemainingAttemptsStored = preferences.getInt(OTP_REMAINING_ATTEMPTS, -1)
        enableFingerprintActivityShown = preferences.getBoolean(ENABLE_FINGERPRINT_ACTIVITY_SHOWN, false)
        fingerprintEnabled = preferences.getBoolean(FINGERPRINT_ENABLED, false)
        uploadPdfModalWindowShown = preferences.getBoolean(UPLOAD_PDF_MODAL_WINDOW_SHOWN, false)
        // A missing key leaves the pre-login token null instead of wrapping an empty string.
        val tmpToken = preferences.getString(PRE_LOGIN_ACCESS_TOKEN, null)
        preLoginAccessToken = if (tmpToken != null) AccessToken(tmpToken) else null
        // With no saved status this falls back to PROVISIONING_NOT_STARTED; the null check covers
        // getString's nullable return type.
        val tmpStatus = preferences.getString(SDK_STATUS, OneIDSDKStatus.PROVISIONING_NOT_STARTED.stringId)
        sdkStatus = if (tmpStatus != null) OneIDSDKStatus.fromStringId(tmpStatus) else null
    }

    /**
     * False before init, since sdkStatus is then null.
     */
    val isRegistrationCompleted: Boolean
        get() = OneIDSDKStatus.ACTIVE == sdkStatus

    /**
     * Memory only: no preference is written, so this token is gone when the process ends.
     */
    fun setActivationAccessToken(tokenString: String?) {
        if (tokenString == null) {
            activationAccessToken = null
            return
        }
        activationAccessToken = AccessToken(tokenString)
    }

    /**
     * Memory only, like the activation token; it takes first priority in accessToken.
     */
    fun setActiveAccessToken(tokenString: String?) {
        if (tokenString == null) {
            activeAccessToken = null
            return
        }
        activeAccessToken = AccessToken(tokenString)
    }

    fun setClientUuid(context: Context, clientUuid: String?) {
        // Null is stored as an empty string both in memory and in preferences, matching what init
        // yields for a missing key.
        this.clientUuid = clientUuid ?: ""
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putString(CLIENT_UUID, clientUuid ?: "").apply()
    }

    fun setEnableFingerprintActivityShown(context: Context,
                                          enableFingerprintActivityShown: Boolean) {
        this.enableFingerprintActivityShown = enableFingerprintActivityShown
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putBoolean(ENABLE_FINGERPRINT_ACTIVITY_SHOWN, enableFingerprintActivityShown).apply()
    }

    fun setFingerprintEnabled(context: Context, fingerprintEnabled: Boolean) {
        this.fingerprintEnabled = fingerprintEnabled
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putBoolean(FINGERPRINT_ENABLED, fingerprintEnabled).apply()
    }

    fun setHalAlias(context: Context, halAlias: String?) {
        this.halAlias = halAlias?: ""
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putString(HAL_ALIAS, halAlias ?: "").apply()
    }

    /**
     * Unlike the string setters, the field keeps null as given while preferences get -1; the
     * getter maps both to null.
     */
    fun setOtpRemainingAttempts(context: Context, otpRemainingAttempts: Int?) {
        otpRemainingAttemptsStored = otpRemainingAttempts
        EncryptedPreferences.getEncryptedSharedPreferences(context)
                .edit()
                .putInt(OTP_REMAINING_ATTEMPTS, otpRemainingAttempts ?: -1)
                .apply()
    }

    /**
     * Persisted as the raw string; init wraps it in AccessToken again.
     */
    fun setPreLoginAccessToken(context: Context, preLoginAccessToken: String) {
        this.preLoginAccessToken = AccessToken(preLoginAccessToken)
        EncryptedPreferences.getEncryptedSharedPreferences(context)
                .edit()
                .putString(PRE_LOGIN_ACCESS_TOKEN, preLoginAccessToken)
                .apply()
    }

    fun setRegistrationId(context: Context, registrationId: String?) {
        this.registrationId = registrationId?: ""
        // A null is written as-is, and Android's putString with null removes the key, so the next
        // init also reads an empty string.
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putString(REGISTRATION_ID, registrationId).apply()
    }

    fun setSdkStatus(context: Context, sdkStatus: OneIDSDKStatus?) {
        // Null becomes PROVISIONING_NOT_STARTED both in memory and in preferences.
        this.sdkStatus = sdkStatus ?: OneIDSDKStatus.PROVISIONING_NOT_STARTED
        val tmpStatus = sdkStatus?.stringId ?: OneIDSDKStatus.PROVISIONING_NOT_STARTED.stringId
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putString(SDK_STATUS, tmpStatus).apply()
    }

    fun setUploadPdfModalWindowShown(context: Context,
                                     uploadPdfModalWindowShown: Boolean) {
        this.uploadPdfModalWindowShown = uploadPdfModalWindowShown
        EncryptedPreferences.getEncryptedSharedPreferences(context).edit().putBoolean(UPLOAD_PDF_MODAL_WINDOW_SHOWN, uploadPdfModalWindowShown).apply()
    }

    val accessToken: AccessToken?
        get() {
            // Order is active, then activation, then pre-login; null only when all three are null.
            if (this.activeAccessToken != null) {
                return this.activeAccessToken
            }
            // if activation access token is not available, return preLoginAccessToken
            if (this.activationAccessToken != null) {
                return this.activationAccessToken
            }
            return this.preLoginAccessToken
        }

    fun hasAvailableAccessToken(): Boolean {
        // Checks only the active and pre-login tokens, so an activation token alone gives false
        // even though accessToken would return it.
        return this.activeAccessToken != null ||  this.preLoginAccessToken != null
    }
}
