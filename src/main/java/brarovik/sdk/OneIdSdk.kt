/*
 * Holds SDK state in a singleton whose lateinit fields (config, client, key store, OATH factory,
 * password manager) must be set by initialize before any other call reads them. Registration
 * creates the key token for a ten-digit code through a signed request to the token provider
 * server. Activation then sends an OTP made with the activation code to the OneID server and
 * records the returned identifiers and status in DataHolder. PIN, OTP and fingerprint paths all
 * reach the stored token through getToken, turn the PIN or fingerprint input into a cipher request
 * and release it in finally blocks. Library errors are translated into the SDK's own exception
 * types.
 */
package brarovik.sdk

import android.content.Context
import android.os.Build
import android.os.CancellationSignal
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.dratarel.one.core.engineandmobile.consts.OperatingSystem
import com.dratarel.oneid.mobile.sdk.AuthenticationInput
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations
import com.dratarel.oneid.mobile.sdk.DataHolder
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus
import com.dratarel.oneid.mobile.sdk.PinAcceptable
import com.dratarel.oneid.mobile.sdk.PinStrength
import com.dratarel.oneid.mobile.sdk.exception.FrontEndStatusCode
import com.dratarel.oneid.mobile.sdk.exception.OneIDBioAuthNotSupported
import com.dratarel.oneid.mobile.sdk.exception.OneIDConnectionException
import com.dratarel.oneid.mobile.sdk.exception.OneIDDeviceCompromisedException
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException
import com.dratarel.oneid.mobile.sdk.exception.OneIDSSLException
import com.dratarel.oneid.mobile.sdk.oneid.IOneIdBioFingerprintAuthenticationCallbacks
import com.dratarel.oneid.mobile.sdk.oneid.OTP
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import brarovik.api.ApiClientFactory
import brarovik.api.OtpApi
import brarovik.auth.CipherRequest
import brarovik.auth.ContextProvider
import brarovik.base.ApiException
import brarovik.base.Client
import brarovik.base.CodedException
import brarovik.bioauth.BioAuthHelper
import brarovik.bioauth.BioAuthTask
import brarovik.bioauth.EncryptedPin
import brarovik.bioauth.FingerprintAuthTask
import brarovik.bioauth.OtpAuthTask
import brarovik.bioauth.PasswordAuthTask
import brarovik.bioauth.ServerAuthTask
import brarovik.biometric.AuthCallbackListener
import brarovik.biometric.CryptoObjectHandle
import brarovik.callback.CallbackAdapter
import brarovik.config.OneIdConfig
import brarovik.crypto5.CryptoFactory
import brarovik.crypto5.OathFactory
import brarovik.crypto5.SecureKeyStore
import brarovik.fingerprint2.AuthCallback
import brarovik.fingerprint2.FingerprintAuth
import brarovik.idp.CredentialStoreFactory
import brarovik.idp.IdpConfig
import brarovik.signing2.ActivationPayload
import brarovik.signing2.ActivationRequest
import brarovik.signing2.RegistrationRequest
import brarovik.signing2.ApiResponse
import brarovik.signing2.EmptyResponse
import brarovik.sdk.ResponseChecker.INSTANCE as ResponseHandler
import brarovik.sdk.SdkHelper.INSTANCE as SdkHelper
import brarovik.oath.Algorithm
import brarovik.oath.KeyToken
import brarovik.options.RequestOptions
import brarovik.params.AuthParams
import brarovik.keys.KeyException
import brarovik.password.PasswordManager
import brarovik.policy.RootPolicy
import brarovik.request.HttpMethod
import brarovik.request.Request2
import brarovik.request.RequestBuilder
import brarovik.secure.Releasable
import brarovik.secure.ServiceException
import brarovik.security.DeviceStatus
import brarovik.security.RootPolicyException
import brarovik.session.SessionRequest
import brarovik.util.PinStrengthCalculator
import brarovik.util.TbsEncoder
import retrofit2.Response

/**
 * Internal singleton responsible for all OneID SDK internal operations
 */
internal object OneIdSdk {

    /**
     * Length required of a new PIN and of an activation code, and the pinLength set on every OATH
     * algorithm.
     */
    private const val PIN_LENGTH = 6
    /**
     * Digit count of generated OTPs; it also sets the algorithm checksum and both OtpAuthTask
     * arguments.
     */
    private const val OTP_LENGTH = 6

    /**
     * Sent as deviceInfo in the activation request.
     */
    const val SDK_VERSION = "6.4.1"

    /**
     * Its bytes are the key passed to importKey in getToken and the APP_FINGERPRINT auth parameter
     * sent during registration.
     */
    private lateinit var appFingerprint: String
    private lateinit var config: OneIdConfig

    /**
     * Parsed from config in initialize; only EXIT makes enforceRootPolicy throw.
     */
    private lateinit var rootPolicy: RootPolicy

    /**
     * Supplies the logger subjects used in requests and OCRA contexts, the device status store and
     * the password manager.
     */
    private lateinit var idpCore: Client
    private lateinit var tokenManager: SecureKeyStore
    private lateinit var oathFactory: OathFactory
    private lateinit var passwordManager: PasswordManager

    /**
     * Used to stop a running fingerprint authentication
     */
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Registration code must have 10 digits
     */
    private const val REGISTRATION_CODE_LENGTH = 10

    /**
     * Order matters: rootPolicy must be set before configureIdpCore reads it through
     * mapRootPolicy, and idpCore must exist before initPasswordManager takes its config. A missing
     * tokenProvider or rootPolicy throws NullPointerException, and an unknown policy name makes
     * valueOf throw IllegalArgumentException.
     */
    fun initialize(appFingerprint: String, config: OneIdConfig) {
        OneIdSdk.appFingerprint = appFingerprint
        OneIdSdk.config = config
        OneIdSdk.rootPolicy = RootPolicy.valueOf(config.tokenProvider!!.rootPolicy!!)

        // Fails with IllegalArgumentException for any parsed policy other than NONE or EXIT.
        configureIdpCore()

        val cryptoFactory = CryptoFactory.of(CredentialStoreFactory.create())
        tokenManager = cryptoFactory.createStore()
        oathFactory = cryptoFactory.createOperations()

        // Any KeyException thrown while unlocking is rethrown as OneIDSDKException, so initialize
        // fails at this point.
        initPasswordManager()

        // The four tasks are registered in the order createSecurityChecks lists them.
        BioAuthHelper.registerAuthTasks(createSecurityChecks())
    }

    /**
     * With policy NONE this never throws; with EXIT it throws only when the client store reports
     * COMPROMISED.
     */
    fun enforceRootPolicy() {
        if (rootPolicy == RootPolicy.EXIT && isDeviceCompromised()) {
            throw OneIDDeviceCompromisedException()
        }
    }

    /**
     * Builds a new list on each call; initialize passes it to BioAuthHelper.registerAuthTasks.
     */
    fun createSecurityChecks(): List<BioAuthTask> {
        return arrayListOf(
            ServerAuthTask(),
            OtpAuthTask(OTP_LENGTH, OTP_LENGTH),
            FingerprintAuthTask(),
            PasswordAuthTask()
        )
    }

    /**
     * Used only by registerDevice, which passes the registration code as requestId for the logger
     * subject. Any missing nested config object throws NullPointerException at the !! before the
     * emptiness check runs.
     */
    @Throws(MalformedURLException::class)
    private fun createRequest(requestId: String): Request2 {
        val tpConfig = config.tokenProvider!!.tokenProviderServer!!
        val uri = tpConfig.url
        val keyId = tpConfig.key!!.id
        val keyModulusHex = tpConfig.key!!.modulus!!.data!!.hex
        val keyExponentHex = tpConfig.key!!.exponent!!.data!!.hex
        // Nullable here, but a null or empty uri is rejected just below, so isHttps is non-null by
        // the time it is unwrapped.
        val isHttps = uri?.startsWith("https")

        // TextUtils.isEmpty treats null and "" alike, so a null URL or key part ends in the same
        // "Missing configuration!" error.
        if (TextUtils.isEmpty(uri) ||
            TextUtils.isEmpty(keyId) ||
            TextUtils.isEmpty(keyModulusHex) ||
            TextUtils.isEmpty(keyExponentHex)
        ) {
            throw IllegalArgumentException("Missing configuration!")
        }

        // The server key modulus and exponent arrive as hex strings and are passed to the builder
        // as raw bytes.
        val keyModulus = hexToBytes(keyModulusHex!!)
        val keyExponent = hexToBytes(keyExponentHex!!)

        val endpoint = URL(uri)
        // An https URL gets default options; any other scheme gets options that disable the
        // specific, SSL and certificate checks.
        val requestOptions = if (isHttps!!) {
            RequestOptions()
        } else {
            RequestOptions(
                RequestOptions.Option.DISABLE_SPECIFIC_CHECKS,
                RequestOptions.Option.DISABLE_SSL_CHECK,
                RequestOptions.Option.DISABLE_CERTIFICATE_CHECK
            )
        }
        // The request posts to the configured endpoint and is built around the server's key ID,
        // exponent and modulus.
        return RequestBuilder(
            idpCore.logger.subject(requestId),
            endpoint,
            HttpMethod.POST,
            keyId,
            keyExponent,
            keyModulus
        ).withOptions(requestOptions).build()
    }

    /**
     * Each call returns a new algorithm with six OTP digits and a six-digit PIN length;
     * generateOtp is its only caller.
     */
    private fun createOathContext(): Algorithm {
        return oathFactory.createAlgorithm().apply {
            digits = OTP_LENGTH
            checksum = OTP_LENGTH
            pinLength = PIN_LENGTH
            // The suite is a fixed string wrapped by the client logger's subject call.
            suite = idpCore.logger.subject("OCRA-1:HOTP-SHA1-6:QN08-T30S")
        }
    }

    /**
     * Resolves the token stored under the saved registration ID, using the app fingerprint bytes
     * as the key material.
     */
    fun getToken(): KeyToken {
        return try {
            val oid = DataHolder.registrationId
            val key = appFingerprint.toByteArray()
            tokenManager.importKey(oid, key) as KeyToken
        } catch (ex: Exception) {
            // CodedException maps to TOKEN_NOT_FOUND_IDP_EXCEPTION and RootPolicyException to a
            // device-compromised error; every other exception is rethrown unchanged.
            when (ex) {
                is CodedException -> throw OneIDSDKException(
                    ex.message
                        ?: "",
                    ex,
                    FrontEndStatusCode.TOKEN_NOT_FOUND_IDP_EXCEPTION
                )
                is RootPolicyException -> throw OneIDDeviceCompromisedException(
                    ex.message
                        ?: "",
                    FrontEndStatusCode.TOKEN_NOT_FOUND_ROOT_POLICY_EXCEPTION,
                    ex
                )
                else -> throw ex
            }
        }
    }

    /**
     * Only NONE and EXIT have a client-side counterpart; any other parsed value throws, which
     * stops initialize.
     */
    private fun mapRootPolicy(): IdpConfig.RootPolicyMode {
        return when (rootPolicy) {
            RootPolicy.NONE -> IdpConfig.RootPolicyMode.NONE
            RootPolicy.EXIT -> IdpConfig.RootPolicyMode.EXIT
            else -> throw IllegalArgumentException("Root policy for '$rootPolicy' is not yet mapped!")
        }
    }

    /**
     * When the client is already ready its defaults are reused and the freshly built IdpConfig
     * goes unused; otherwise resolve(null) runs before open receives that config.
     */
    private fun configureIdpCore() {
        var builder = IdpConfig.Builder()
            .setRootPolicyMode(mapRootPolicy())
        val idpConfig = builder.build()

        if (Client.isReady()) {
            idpCore = Client.defaults()
        } else {
            Client.resolve(null)

            idpCore = Client.open(false, idpConfig)
        }
    }

    /**
     * Takes the password manager from the client config and unlocks it once at startup;
     * unlockPasswordManager repeats this later only when it is locked again.
     */
    private fun initPasswordManager() {
        passwordManager = idpCore.config
        try {
            passwordManager.unlock()
        } catch (e: KeyException) {
            throw OneIDSDKException(e)
        }
    }

    /**
     * Reads the device status level from the client store; only COMPROMISED counts.
     */
    fun isDeviceCompromised(): Boolean {
        return idpCore.store.status == DeviceStatus.Level.COMPROMISED
    }

    /**
     * Checking isUnlocked first avoids a second unlock call; a KeyException is wrapped the same
     * way as in initPasswordManager.
     */
    private fun unlockPasswordManager() {
        try {
            if (!passwordManager.isUnlocked) {
                passwordManager.unlock()
            }
        } catch (e: KeyException) {
            throw OneIDSDKException(e)
        }
    }

    /**
     * Applies the root policy, makes sure the password manager is unlocked, then returns a
     * six-digit OTP computed from the PIN by generateOtp.
     */
    fun authenticateWithPin(pin: String): String {
        enforceRootPolicy()
        unlockPasswordManager()

        val authInput = AuthenticationInput(pin)
        return generateOtp(authInput)
    }

    /**
     * Expects an even-length string; with odd length, value[i + 1] runs past the end and throws
     * StringIndexOutOfBoundsException.
     */
    private fun hexToBytes(value: String): ByteArray {
        val len = value.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Each pair of characters becomes one byte. Example "0aff": i=0 gives (0 shl 4) + 10 =
            // 10; i=2 gives (15 shl 4) + 15 = 255, which toByte stores as -1.
            data[i / 2] =
                ((Character.digit(value[i], 16) shl 4) + Character.digit(value[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * Checks run in order: illegal characters first, then length, then strength, so "12a" reports
     * illegal characters rather than a wrong length.
     */
    private fun checkPinAcceptable(newPin: String): PinAcceptable {
        if (!TextUtils.isDigitsOnly(newPin)) {
            return PinAcceptable.NO_NEW_PIN_CONTAINS_ILLEGAL_CHARACTERS
        }
        if (newPin.length != PIN_LENGTH) {
            return PinAcceptable.NO_NEW_PIN_LENGTH_NOT_VALID
        }

        // MEDIUM is accepted as well as STRONG; only WEAK is rejected.
        return when (getPinStrength(newPin)) {
            PinStrength.STRONG, PinStrength.MEDIUM -> PinAcceptable.YES
            PinStrength.WEAK -> PinAcceptable.NO_NEW_PIN_STRENGTH_NOT_VALID
        }
    }

    /**
     * The format checks run before any state is touched. "123" fails on length and "12345abcde" on
     * digits, while re-registering the code already stored returns at once with no network call.
     */
    @Throws(MalformedURLException::class, CodedException::class)
    fun registerDevice(context: Context, registrationId: String) {
        if (registrationId.length != REGISTRATION_CODE_LENGTH) {
            throw OneIDForbiddenException("Registration code length not valid!")
        } else if (!TextUtils.isDigitsOnly(registrationId)) {
            throw OneIDForbiddenException("Registration code can only contain numeric characters!")
        }

        // The session request carries the app fingerprint as an authentication parameter.
        val authParams = AuthParams(
            appFingerprint.toByteArray(), AuthParams.Flag.APP_FINGERPRINT
        )
        val request = SessionRequest(true, authParams)

        val activeRegCode = DataHolder.registrationId
        if (registrationId == activeRegCode) {
            return
        }

        // A different existing registration is removed and the status reset to
        // PROVISIONING_NOT_STARTED before the new token is requested. If that request then fails,
        // the old token stays removed.
        try {
            if (!TextUtils.isEmpty(activeRegCode)) {
                tokenManager.remove(activeRegCode)
                DataHolder.setSdkStatus(context, OneIDSDKStatus.PROVISIONING_NOT_STARTED)
            }

            // Signs and sends the token request built by createRequest, storing the result under
            // the new registration code.
            tokenManager.signWith<KeyToken>(registrationId, createRequest(registrationId), request)
        } catch (ex: Exception) {
            // A ServiceException is sorted by its cause: UnknownHostException becomes
            // NO_CONNECTION, SSLHandshakeException an SSL error, and anything else "Wrong or used
            // registration data!".
            when (ex) {
                is ServiceException -> {
                    val cause: Throwable? = ex.cause
                    if (cause is UnknownHostException) {
                        throw OneIDConnectionException(
                            "No connection!", ex, FrontEndStatusCode.NO_CONNECTION
                        )
                    } else if (cause is SSLHandshakeException) {
                        throw OneIDSSLException(ex)
                    }
                    throw OneIDForbiddenException("Wrong or used registration data!")
                }
                is ApiException -> throw OneIDForbiddenException("Token already exists!")
                is MalformedURLException -> throw OneIDSDKException(ex)
                is CodedException -> throw OneIDSDKException(ex)
                else -> throw ex
            }
        }

        // The new code and TOKEN_CREATED are stored only after signWith succeeds.
        DataHolder.setRegistrationId(context, registrationId)
        DataHolder.setSdkStatus(context, OneIDSDKStatus.TOKEN_CREATED)
    }

    /**
     * Fingerprint input is used as it is, any other input is built from the PIN
     */
    private fun resolveAuthInput(authenticationInput: AuthenticationInput): CipherRequest =
        if (authenticationInput.authType == AuthenticationInput.AuthType.FINGERPRINT) authenticationInput.fingerprintAuthInput!!
        else SdkHelper.createBioAuthHelper().encrypt(authenticationInput.pin)

    /**
     * Posts the saved registration ID and the OTP to the OneID server synchronously.
     * verifyPinOnline turns a OneIDForbiddenException from this call into false.
     */
    @VisibleForTesting
    private fun registerWithOtp(context: Context, otp: String) {
        val registrationRequest = RegistrationRequest()
        registrationRequest.registrationId = DataHolder.registrationId
        registrationRequest.otp = otp

        val url = config.oneId!!.oneIdServer!!.url!!
        val otpApi = ApiClientFactory.Companion().createService(url).create(OtpApi::class.java)
        val response: Response<EmptyResponse>
        try {
            // Only IOException from execute is converted here; HTTP-level failures are handled by
            // checkHttpStatus.
            response = otpApi.verifyOtp(registrationRequest).execute()
        } catch (e: IOException) {
            throw ResponseHandler.toSdkException(e)
        }
        // Runs before body()!!, which throws NullPointerException if a response passes the status
        // check with no body.
        ResponseHandler.checkHttpStatus(response)
        val otpVerificationResponse = response.body()!!

        // The attempts are stored before checkForbidden, so they are kept even when that check
        // throws.
        SdkHelper.storeOtpAttempts(context, otpVerificationResponse)

        ResponseHandler.checkForbidden(otpVerificationResponse)
    }

    /**
     * Returns true only when the token is active, unbinding the fingerprint mode first if it is
     * bound. An inactive token returns false and leaves the enabled flag untouched.
     */
    fun disableFingerprintAuth(context: Context): Boolean {
        try {
            val authMode =
                FingerprintAuth.create(ContextProvider.get()).obtainAuthMode()
            // getToken wraps its own failures in OneIDSDKException, and those are not caught
            // below.
            val token: KeyToken? = getToken()
            if (token != null && token.isActive) {
                if (token.isBound(authMode)) {
                    token.unbind(authMode)
                }
                DataHolder.setFingerprintEnabled(context, false)
                return true
            }
        } catch (e: CodedException) {
            throw OneIDBioAuthNotSupported("Cannot disable bioAuth as it is not supported!")
        } catch (e: IndexOutOfBoundsException) {
            // The fingerprint library cannot start (README): nothing is bound, fingerprint stays off
            DataHolder.setFingerprintEnabled(context, false)
        }
        return false
    }

    /**
     * Returns false without touching the token when bio auth is unsupported or unconfigured.
     * Otherwise it activates the token if needed, binds the fingerprint mode and sets the flag.
     */
    fun enableFingerprintAuth(context: Context, pin: String): Boolean {
        // Declared outside the try so the finally block can release the encrypted PIN on every
        // path.
        var cipherRequest: EncryptedPin? = null
        try {
            if (!SdkHelper.isBioAuthSupported()) return false
            if (!SdkHelper.isBioAuthConfigured()) return false

            val contextRef = ContextProvider.get()
            val authMode =
                FingerprintAuth.create(contextRef).obtainAuthMode()
            val token: KeyToken? = getToken()
            val bioAuthHelper = BioAuthHelper.create(contextRef)
            cipherRequest = bioAuthHelper.encrypt(pin)
            if (token == null) return false

            // An inactive token is activated with the encrypted PIN before binding.
            if (!token.isActive) {
                token.activate(cipherRequest)
            }

            // Binding is skipped when the mode is already bound, so calling this again leaves the
            // binding as it is.
            if (token.isActive && !token.isBound(authMode)) {
                token.bind(authMode, cipherRequest)
            }
            DataHolder.setFingerprintEnabled(context, true)
        } catch (e: Exception) {
            // Every exception inside the try, token errors included, surfaces as this one error
            // type.
            throw OneIDBioAuthNotSupported("Cannot activate BioAuth as it is not supported!")
        } finally {
            cipherRequest?.release()
        }
        return true
    }

    /**
     * Root policy is checked here and again inside authenticateWithPin. Returns false only for a
     * OneIDForbiddenException; other errors propagate.
     */
    @VisibleForTesting
    fun verifyPinOnline(context: Context, pin: String): Boolean {
        enforceRootPolicy()
        val otp = authenticateWithPin(pin)
        return try {
            registerWithOtp(context, otp)
            true
        } catch (e: OneIDForbiddenException) {
            false
        }
    }

    /**
     * Each call yields a new generator set to six digits; generateOtps creates one for every
     * input.
     */
    private fun createOathGenerator() = oathFactory.createGenerator().apply { digits = OTP_LENGTH }

    /**
     * The activation code must be exactly six digits; "12a456" fails the digit check, "12345" the
     * length check.
     */
    fun activateDevice(context: Context, activationCode: String, locale: Locale) {
        if (activationCode.length != PIN_LENGTH) {
            throw OneIDForbiddenException("Activation code length is not valid!")
        }
        if (!TextUtils.isDigitsOnly(activationCode)) {
            throw OneIDForbiddenException("PIN can only contain numeric characters!")
        }

        val activationRequest = ActivationRequest()
        activationRequest.deviceInfo = SDK_VERSION
        activationRequest.registrationId = DataHolder.registrationId
        activationRequest.applicationName = config.oneId!!.applicationName
        // The activation code is used as the PIN to generate the OTP, so this step also applies
        // the root policy and unlocks the password manager.
        activationRequest.otp = authenticateWithPin(activationCode)
        activationRequest.operatingSystem = OperatingSystem.ANDROID.stringId
        activationRequest.appVersion = SdkHelper.getAppVersion(context)
        activationRequest.sdkVersion = "8.0.2"
        activationRequest.locale = locale.toLanguageTag()

        val url = config.oneId!!.oneIdServer!!.url!!
        val otpApi = ApiClientFactory.Companion().buildService(url, null, false)
            .create(OtpApi::class.java)


        val response: Response<ApiResponse<ActivationPayload>>

        try {
            response = otpApi.activateOtp(activationRequest).execute()
        } catch (ex: IOException) {
            throw ResponseHandler.toSdkException(ex)
        }

        ResponseHandler.checkHttpStatus(response)
        val registrationResponse = response.body()!!

        // As in registerWithOtp, the attempts are stored before checkRegistration can reject the
        // response.
        SdkHelper.storeOtpAttempts(context, registrationResponse)

        ResponseHandler.checkRegistration(registrationResponse)

        // Client UUID, HAL alias and TOKEN_PROVISIONED are written only after every check has
        // passed.
        val payload = registrationResponse.payload
        DataHolder.setClientUuid(context, payload.clientUuid)
        DataHolder.setHalAlias(context, payload.halAlias)

        DataHolder.setSdkStatus(context, OneIDSDKStatus.TOKEN_PROVISIONED)
    }

    /**
     * The cipher request is resolved before the try block, so it exists when finally releases it.
     * A CodedException from token lookup or generation becomes OneIDSDKException.
     */
    private fun generateOtp(authenticationInput: AuthenticationInput): String {
        var otp: Releasable? = null
        val cipherRequest = resolveAuthInput(authenticationInput)

        try {
            val token: KeyToken = getToken()
            val authenticator = oathFactory.createAuthenticator(token, createOathContext())

            otp = authenticator.generate(cipherRequest)
            // The string is produced before finally runs, so releasing otp afterwards does not
            // affect the returned value.
            return otp!!.toString()
        } catch (e: CodedException) {
            throw OneIDSDKException(e)
        } finally {
            cipherRequest.release()
            otp?.release()
        }
    }

    /**
     * Validates the new PIN, applies the root policy, unlocks the password manager, then swaps the
     * token's PIN from the old cipher to the new one.
     */
    fun changePin(context: Context, currentPin: String, newPin: String) {
        // Throws before any token work if the current PIN is empty; other rejections are reported
        // by enum name in the exception message.
        val acceptable = checkNewPin(currentPin, newPin)
        if (acceptable != PinAcceptable.YES) {
            throw OneIDForbiddenException("New pin is not acceptable! Reason '$acceptable'")
        }

        enforceRootPolicy()
        unlockPasswordManager()

        // Both PINs are encrypted up front and released together in finally.
        val bioAuthHelper = SdkHelper.createBioAuthHelper()
        val oldPinCipher = bioAuthHelper.encrypt(currentPin)
        val newPinCipher = bioAuthHelper.encrypt(newPin)

        try {
            val token: KeyToken = getToken()
            token.replace(oldPinCipher, newPinCipher)

            // This runs after token.replace, so if re-enabling fails the PIN has still changed.
            if (DataHolder.fingerprintEnabled) {
                enableFingerprintAuth(context, newPin)
            }
            // An ACTIVE status is kept; every other status becomes INITIAL_PIN_CHANGED.
            if (DataHolder.sdkStatus != OneIDSDKStatus.ACTIVE) {
                DataHolder.setSdkStatus(context, OneIDSDKStatus.INITIAL_PIN_CHANGED)
            }
        } catch (e: CodedException) {
            throw OneIDSDKException(e)
        } finally {
            oldPinCipher.release()
            newPinCipher.release()
        }
    }

    /**
     * The same-PIN check comes before format checks, so an equal pair such as "12"/"12" yields
     * NO_NEW_PIN_SAME_AS_OLD_PIN even though "12" is too short.
     */
    fun checkNewPin(currentPin: String, newPin: String): PinAcceptable =
        if (TextUtils.isEmpty(currentPin)) throw OneIDForbiddenException(
            "Current PIN must not be empty!"
        ) else if (currentPin == newPin) PinAcceptable.NO_NEW_PIN_SAME_AS_OLD_PIN
        else checkPinAcceptable(newPin)

    /**
     * Delegates to PinStrengthCalculator; checkPinAcceptable relies on its three-value result.
     */
    fun getPinStrength(pin: String) = PinStrengthCalculator.strength(pin)

    /**
     * If user disabled biometric at all they need to be disabled here as well
     */
    fun syncFingerprintState(context: Context) {
        // Only disables; it never turns fingerprint authentication on.
        when {
            !SdkHelper.isBioAuthSupported() || !SdkHelper.isBioAuthConfigured() -> disableFingerprintAuth(
                context
            )
        }
    }

    /**
     * Returns one OTP per to-be-signed entry, in input order, all from the same cipher request. An
     * empty list returns an empty result; a null from generateMany skips that entry, so the result
     * can be shorter than the input.
     */
    fun generateOtps(
        authenticationInput: AuthenticationInput,
        tbsList: List<ByteArray>
    ): List<OTP> {
        enforceRootPolicy()
        unlockPasswordManager()

        var otp: Releasable? = null
        val cipherRequest = resolveAuthInput(authenticationInput)
        val otpList: MutableList<OTP> = ArrayList(tbsList.size)

        try {
            for (tbs in tbsList) {
                // Each entry is encoded and wrapped as the single challenge for that round.
                val tbe = TbsEncoder.encode(tbs)
                val challenges = Collections.singletonList(
                    idpCore.logger.subject(tbe)
                )

                // The token and OATH session are fetched again on every iteration.
                val token: KeyToken = getToken()
                val otpGen = oathFactory.createSession(token, createOathGenerator())
                otp = otpGen.generateMany(cipherRequest, challenges)

                if (otp != null) {
                    otpList.add(OTP(otp.toString()))
                    otp.release()
                }
            }
        } catch (e: CodedException) {
            throw OneIDSDKException(e)
        } finally {
            cipherRequest.release()
            otp?.release()
        }

        return otpList
    }

    /**
     * Syncs the fingerprint flag first and returns silently if fingerprint is disabled. It then
     * authenticates through the API 28+ prompt path or the FingerprintAuth session. Nothing starts
     * when the token is not bound to the chosen mode.
     */
    fun startFingerprintAuth(
        context: Context,
        bioFingerprintCallbacks: IOneIdBioFingerprintAuthenticationCallbacks,
        showBiometricPrompt: Boolean,
        promptTranslations: BiometricPromptTranslations
    ) {
        try {
            syncFingerprintState(context)
            if (!DataHolder.fingerprintEnabled) return

            // A new signal replaces any previous one without cancelling it; cancelFingerprintAuth
            // acts on whichever was stored last.
            cancellationSignal = CancellationSignal()

            val token = getToken()
            // The prompt path runs only from Android P and only when the caller asks for it;
            // otherwise the session path is used even on newer devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && showBiometricPrompt) {
                val cryptoObjHandle =
                    CryptoObjectHandle.of(ContextProvider.get())
                // This path always adapts the callbacks with true, while the session path passes
                // showBiometricPrompt through.
                if (token.isBound(cryptoObjHandle.cryptoObject)) {
                    val authTask = cryptoObjHandle.createAuthTask()
                    authTask.authenticate(
                        token,
                        promptTranslations.title,
                        promptTranslations.subTitle,
                        promptTranslations.description,
                        promptTranslations.negativeButtonText,
                        cancellationSignal,
                        CallbackAdapter.adapt(
                            bioFingerprintCallbacks,
                            true
                        ) as AuthCallbackListener
                    )
                }
            } else {
                // The bound check uses the auth mode reported by FingerprintAuth, the same mode
                // that enable and disable bind and unbind.
                val fpAuth = FingerprintAuth.create(ContextProvider.get())
                if (token.isBound(fpAuth.obtainAuthMode())) {
                    fpAuth.session.authenticate(
                        token,
                        cancellationSignal,
                        CallbackAdapter.adapt(
                            bioFingerprintCallbacks,
                            showBiometricPrompt
                        ) as AuthCallback
                    )
                }
            }
        } catch (e: CodedException) {
            // Any CodedException from the token or fingerprint helpers is reported with
            // AUTHENTICATION_MODE_ACTIVE.
            throw OneIDSDKException(
                "Is authentication mode active exception",
                e,
                FrontEndStatusCode.AUTHENTICATION_MODE_ACTIVE
            )
        }
    }

    /**
     * Cancels only a signal that is still running, then clears the field; a second call finds null
     * and does nothing.
     */
    fun cancelFingerprintAuth() {
        if (cancellationSignal != null && !cancellationSignal!!.isCanceled) {
            cancellationSignal!!.cancel()
        }
        cancellationSignal = null
    }
}
