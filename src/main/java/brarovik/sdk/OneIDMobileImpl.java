/*
 * Implements IOneIDMobile as a facade that maps each call either onto the OneIdSdk, SdkHelper and
 * DataHolder singletons or onto a blocking Retrofit call to the configured server URL. The network
 * methods share one shape: build a service through ApiClientFactory, execute it on the calling
 * thread, turn an IOException into an SDK exception, check the HTTP status, pass the body to a
 * ResponseChecker method chosen per endpoint, then return the payload. Steps that need the user's
 * approval first turn a PIN or other authentication input into an OTP over to-be-signed bytes.
 * Shared state such as the client UUID, SDK status, tokens and OTP attempts lives in the
 * singletons that the constructor initializes.
 */
package brarovik.sdk;

import android.content.Context;
import android.util.Base64;

import com.dratarel.one.core.engineandmobile.consts.JWTRole;
import com.dratarel.one.core.engineandmobile.consts.OperatingSystem;
import com.dratarel.oneid.mobile.sdk.AliasType;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations;
import com.dratarel.oneid.mobile.sdk.BiometricType;
import com.dratarel.oneid.mobile.sdk.ConfigDataHolder;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.dratarel.oneid.mobile.sdk.PinAcceptable;
import com.dratarel.oneid.mobile.sdk.PinStrength;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAppVersionNotSupportedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDConnectionException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIdBioFingerprintAuthenticationCallbacks;
import com.dratarel.oneid.mobile.sdk.oneid.OTP;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import brarovik.api.ApiClientFactory;
import brarovik.api.AppApi;
import brarovik.api.EnrollmentApi;
import brarovik.api.JwtApi;
import brarovik.api.NotificationApi;
import brarovik.api.ProfileApi;
import brarovik.api.PushNotificationApi;
import brarovik.api.SignEnvelopeApi;
import brarovik.api.SignerCertificateApi;
import brarovik.base.AppContext;
import brarovik.base.CodedException;
import brarovik.config.OneIdConfig;
import brarovik.config.OneIdConfig2;
import androidx.annotation.WorkerThread;
import brarovik.requestbuilder.ClientProfileBuilder;
import brarovik.requestbuilder.VersionNumber;
import brarovik.signing2.AliasRequest;
import brarovik.signing2.ApiResponse;
import brarovik.signing2.ArchiveSignEnvelopesRequest;
import brarovik.signing2.ArchivedDocuments;
import brarovik.signing2.AuthorizeRequest;
import brarovik.signing2.AuthorizeResponse;
import brarovik.signing2.Certificate;
import brarovik.signing2.CertificateInfo;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ConfirmSignEnvelopesRequest;
import brarovik.signing2.DataPayload;
import brarovik.signing2.Document2;
import brarovik.signing2.EmptyResponse;
import brarovik.signing2.Enrollment;
import brarovik.signing2.KeyDocumentInfo;
import brarovik.signing2.LocaleRequest;
import brarovik.signing2.NotificationConfirmation;
import brarovik.signing2.NotificationGroups;
import brarovik.signing2.Notification2;
import brarovik.signing2.OtpRequest;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.PayloadWrapper;
import brarovik.signing2.PersonalDocument;
import brarovik.signing2.ProfileData;
import brarovik.signing2.PushNotificationRequest;
import brarovik.signing2.RejectSignEnvelopesRequest;
import brarovik.signing2.ResultItem;
import brarovik.signing2.ShareDataRequest;
import brarovik.signing2.SignDocumentRequest;
import brarovik.signing2.ConfirmationDetail;
import brarovik.signing2.SignEnvelopeResponse;
import brarovik.signing2.SignSummary;
import brarovik.signing2.SuIdBase;
import brarovik.signing2.SuIdRequest;
import brarovik.signing2.VersionInfo;
import brarovik.signing2.VersionUpdateRequest;
import kotlin.text.Charsets;
import retrofit2.Call;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps only the three fields assigned in the constructor. Every other value is read and written
 * through the INSTANCE singletons, so separate instances of this class see the same stored UUID,
 * status, alias and attempt count.
 */
public final class OneIDMobileImpl implements IOneIDMobile {

    /**
     * Application context
     */
    @NotNull
    public Context context;

    /**
     * Application fingerprint.
     */
    @NotNull
    public String appFingerprint;

    /**
     * Configuration snapshot taken once from ConfigDataHolder in the constructor. Some methods
     * read the server URL and application name from this field, while others call
     * ConfigDataHolder.INSTANCE.getConfig() again on every call. Both come from the same holder,
     * so they can only disagree if that holder's config is replaced after construction.
     */
    @NotNull
    public OneIdConfig config;

    /**
     * Runs the setup sequence the other methods depend on. The settings file goes to
     * ConfigDataHolder before its config is read, DataHolder and AppContext are set up with the
     * same context, and OneIdSdk is initialized with the fingerprint and config before its
     * fingerprint state is synced.
     */
    public OneIDMobileImpl(@NotNull Context context, @NotNull String appFingerprint, @NotNull String settingsFile) {
        ConfigDataHolder configDataHolder = ConfigDataHolder.INSTANCE;
        // init with the settings file runs before getConfig below, so the config stored in the
        // field is taken after this file has been handed to the holder.
        configDataHolder.init(context, settingsFile);
        DataHolder.INSTANCE.init(context);

        this.context = context;
        this.appFingerprint = appFingerprint;
        config = configDataHolder.getConfig();

        AppContext.init(context);

        // initialize receives the field values assigned just above. Moving this call ahead of
        // those assignments would pass null for the fingerprint and config.
        OneIdSdk.INSTANCE.initialize(this.appFingerprint, config);
        // The fingerprint state is synced only after the SDK has been initialized with the
        // configuration.
        OneIdSdk.INSTANCE.syncFingerprintState(this.context);
    }

    @WorkerThread
    @NotNull
    public final PayloadWrapper<ResultItem> saveProfileData(@NotNull ResultItem saveProfileDataRest) {

        // The URL is read again from ConfigDataHolder rather than from the config field.
        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();

        ProfileApi profileApi = ApiClientFactory.Companion.createActiveService(url).create(ProfileApi.class);

        Response<ApiResponse<PayloadWrapper<ResultItem>>> response;

        try {
            response = profileApi.saveProfileData(saveProfileDataRest).execute();
        } catch (IOException e) {
            // An IOException from execute, such as a timeout or refused connection, is converted
            // by toSdkException and rethrown. Network failures therefore leave this method as
            // whatever exception that converter builds.
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        // The HTTP status is checked before the body is touched. From this point on, the body is
        // expected to be present.
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<PayloadWrapper<ResultItem>> apiResponseBody = response.body();
        assert apiResponseBody != null;

        // OTP attempts are stored before checkResultPayload, so the remaining count reported in
        // this reply is kept even when the payload check below throws.
        SdkHelper.INSTANCE.storeOtpAttempts(context, apiResponseBody);

        ResponseChecker.INSTANCE.checkResultPayload(apiResponseBody);
        // The HAL alias from the validated object is persisted only after checkResultPayload
        // returns. If that check throws, the stored alias is left unchanged. Validation-only calls
        // from checkProfile also reach this line and update the alias.
        DataHolder.INSTANCE.setHalAlias(context, apiResponseBody.getPayload().getValidatedObject().getHalAlias());

        // The wrapper is returned whole, so callers can read the validated object as well as any
        // other payload data.
        return apiResponseBody.getPayload();
    }

    /**
     * Activates this app instance. It rejects a WEAK PIN, signs the stored client UUID with an OTP
     * derived from the PIN, posts that OTP to the activation service, and marks the SDK ACTIVE
     * once every check has passed.
     */
    @Override
    @WorkerThread
    public void activateOneID(@NotNull String pin) {

        // The root check runs before the PIN is even inspected, so nothing else happens if it
        // stops the call.
        checkForRoot();

        // Only PinStrength.WEAK is refused here. Any other strength level goes on to activation.
        if (PinStrength.WEAK == calculatePINStrength(pin)) {
            throw new OneIDForbiddenException("Pin is weak!");
        }

        AuthenticationInput authenticationInput = new AuthenticationInput(pin);

        // The TBS for activation is the client UUID from DataHolder, converted with
        // documentStringToBytes. The OTP is therefore computed over this instance's own
        // identifier.
        final String document = DataHolder.INSTANCE.getClientUuid();
        assert document != null;
        OTP otp = generateOTPFromTBS(authenticationInput, documentStringToBytes(document));
        final String otpValue = otp.getOtpValue();

        final OtpRequest otpRequest = new OtpRequest();
        otpRequest.setOtp(otpValue);

        String oneIdActivationServerString = config.getOneId().getOneIdServer().getUrl();

        // Uses createActivationService, the same factory method used by saveAlias and
        // savePushNotificationId, rather than createActiveService.
        Call<EmptyResponse> call = ApiClientFactory.Companion.createActivationService(oneIdActivationServerString).create(AppApi.class).activateClient(otpRequest);
        Response<EmptyResponse> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            // Unlike the other network methods, an IOException here is wrapped directly in
            // OneIDConnectionException instead of going through toSdkException.
            throw new OneIDConnectionException(e);
        }

        ResponseChecker.INSTANCE.checkHttpStatus(response);
        EmptyResponse emptyResponseBody = response.body();
        assert emptyResponseBody != null;
        // Attempts are recorded before checkForbiddenOrNotFound, so the remaining count from this
        // reply is kept even if that check throws.
        SdkHelper.INSTANCE.storeOtpAttempts(context, emptyResponseBody);

        ResponseChecker.INSTANCE.checkForbiddenOrNotFound(emptyResponseBody);

        // The status becomes ACTIVE only after the HTTP and body checks return. Any exception
        // above leaves the previously stored status in place.
        DataHolder.INSTANCE.setSdkStatus(context, OneIDSDKStatus.ACTIVE);
    }

    /**
     * Archives a single document by its id. Only the HTTP status is checked and the response body
     * is not read, so the method returns nothing.
     */
    @Override
    @WorkerThread
    public void archiveDocument(@NotNull String documentId) {
        // The root policy runs before the service is built, so it is applied even when the network
        // would be unreachable.
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<?> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignEnvelopeApi.class)
                        .archiveDocument(documentId);
        Response<?> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
    }

    /**
     * Sends the whole list in a single ArchiveSignEnvelopesRequest, so all envelopes are archived
     * in one call. This method uses createService rather than createActiveService. As in
     * archiveDocument, only the HTTP status is checked.
     */
    @Override
    @WorkerThread
    public void archiveSignEnvelopes(@NotNull List<? extends SuIdBase> signEnvelopeArchiveList) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        ArchiveSignEnvelopesRequest requestRest = new ArchiveSignEnvelopesRequest();
        requestRest.setSignEnvelopesToArchive(signEnvelopeArchiveList);

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<SignEnvelopeResponse>> call =
                ApiClientFactory.Companion.createService(url).create(SignEnvelopeApi.class)
                        .archiveSignEnvelope(requestRest);
        Response<ApiResponse<SignEnvelopeResponse>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
    }

    @Override
    public void authorize(@NotNull OTP otp, @NotNull JWTRole jwtRole) {
        String oneIdServerURL = config.getOneId().getOneIdServer().getUrl();
        // buildService is given null and false instead of using createActiveService. The version
        // check and newEnrollment build their services the same way.
        JwtApi jwtApi = ApiClientFactory.Companion.buildService(oneIdServerURL, null, false).create(JwtApi.class);

        String otpValue = otp.getOtpValue();

        AuthorizeRequest authorizeRequest = new AuthorizeRequest();

        // The application name comes from the holder's config, while the server URL above comes
        // from the config field.
        authorizeRequest.setApplicationName(ConfigDataHolder.INSTANCE.getConfig().getOneId().getApplicationName());
        authorizeRequest.setAppInstanceUID(DataHolder.INSTANCE.getClientUuid());
        authorizeRequest.setOtp(otpValue);
        // The role list always holds exactly one entry: the name of the jwtRole argument.
        authorizeRequest.setRoles(Collections.singletonList(jwtRole.name()));

        Response<ApiResponse<AuthorizeResponse>> response;
        try {
            response = jwtApi.requestJwt(authorizeRequest).execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        // No checkHttpStatus call is made here. The raw Response, together with jwtRole, is handed
        // to storeAccessToken, which deals with both the status and the body.
        ResponseChecker.INSTANCE.storeAccessToken(context, jwtRole, response);
    }

    /**
     * activateOneID relies on this delegate to refuse WEAK PINs before any network call is made.
     */
    @NotNull
    @Override
    public PinStrength calculatePINStrength(@NotNull String pin) {
        return OneIdSdk.INSTANCE.getPinStrength(pin);
    }

    @Override
    public void cancelBioAuthScanner() {
        OneIdSdk.INSTANCE.cancelFingerprintAuth();
    }

    @Override
    public void changePIN(@NotNull String currentPin, @NotNull String newPin) {
        OneIdSdk.INSTANCE.changePin(context, currentPin, newPin);
    }

    /**
     * Public wrapper around enforceRootPolicy. activateOneID and saveAlias call this wrapper,
     * while the other methods call enforceRootPolicy directly, which has the same effect.
     */
    @Override
    public void checkForRoot() {
        OneIdSdk.INSTANCE.enforceRootPolicy();
    }

    /**
     * Fetches the minimum app and SDK versions for this application name on Android. It throws
     * OneIDAppVersionNotSupportedException when either minimum is above the running version. The
     * service is built with buildService and null, and the root policy is not applied.
     */
    @Override
    @WorkerThread
    public void checkIfAppAndSDKVersionsSupportedByBackend() {
        String url = config.getOneId().getOneIdServer().getUrl();

        Call<ApiResponse<VersionInfo>> call = ApiClientFactory.Companion.buildService(url, null, false).create(AppApi.class)
                .getMinSupportedVersions(config.getOneId().getApplicationName(), OperatingSystem.ANDROID.getStringId());

        Response<ApiResponse<VersionInfo>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<VersionInfo> apiResponseBody = response.body();
        assert apiResponseBody != null;
        // checkOk validates the body before its payload is read as VersionInfo.
        ResponseChecker.INSTANCE.checkOk(apiResponseBody);
        VersionInfo versionInfo = apiResponseBody.getPayload();

        VersionNumber enforcedMinAppVersion = new VersionNumber(versionInfo.getAppVersion());
        VersionNumber enforcedMinSdkVersion = new VersionNumber(versionInfo.getSdkVersion());

        // A positive compareTo means the backend minimum sorts above the installed app version. An
        // installed version equal to the minimum compares as 0 and passes, because only a strictly
        // positive result throws.
        if (enforcedMinAppVersion.compareTo(new VersionNumber(SdkHelper.INSTANCE.getAppVersion(context))) > 0) {
            throw new OneIDAppVersionNotSupportedException("Application version not supported");
        }
        // The running SDK version is the literal "8.0.2", the same literal that
        // updateAppAndSDKVersionsOnBackend reports. Both must change together when the SDK version
        // changes.
        if (enforcedMinSdkVersion.compareTo(new VersionNumber("8.0.2")) > 0) {
            throw new OneIDAppVersionNotSupportedException("SDK version not supported");
        }
    }

    /**
     * Validation-only pass. It sets justValidate to true on the caller's object, which is changed
     * in place rather than copied, and then reuses saveProfileData, so the HAL alias can still be
     * updated.
     */
    @Override
    @WorkerThread
    @NotNull
    public PayloadWrapper<ResultItem> checkProfile(@NotNull ResultItem saveProfileDataRest) {

        OneIdSdk.INSTANCE.enforceRootPolicy();

        saveProfileDataRest.setJustValidate(true);

        return saveProfileData(saveProfileDataRest);
    }

    /**
     * Marks one notification as read by its id, using createService. Only the HTTP status is
     * checked, and the NotificationConfirmation body is not used.
     */
    @Override
    @WorkerThread
    public void confirmNotificationReading(@NotNull String idForSU) {

        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<NotificationConfirmation>> call =
                ApiClientFactory.Companion.createService(url).create(NotificationApi.class)
                        .confirmNotificationReading(idForSU);
        Response<ApiResponse<NotificationConfirmation>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
    }

    /**
     * Confirms a batch of sign envelopes in one request built from the confirmation list as given.
     * The reply goes through checkSignEnvelope.
     */
    @Override
    @WorkerThread
    public void confirmSignEnvelopes(@NotNull List<? extends OtpSigningRequest> signEnvelopeConfirmationsList, @NotNull List<byte[]> tbsList) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        // The two lists must be the same size. For example, 3 confirmations with 2 TBS entries
        // throws OneIDSDKException before any network call, while two empty lists pass and send an
        // empty batch.
        if (signEnvelopeConfirmationsList.size() != tbsList.size()) {
            throw new OneIDSDKException("The sign envelope confirmation size and TBS size do not match.");
        }

        ConfirmSignEnvelopesRequest requestRest = new ConfirmSignEnvelopesRequest();
        requestRest.setSignEnvelopeConfirmations(signEnvelopeConfirmationsList);

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<SignEnvelopeResponse>> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignEnvelopeApi.class)
                        .confirmSignEnvelope(requestRest);
        Response<ApiResponse<SignEnvelopeResponse>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<SignEnvelopeResponse> apiResponseBody = response.body();
        assert apiResponseBody != null;
        // Attempts are stored before checkSignEnvelope, so the count from this reply survives a
        // failing envelope check.
        SdkHelper.INSTANCE.storeOtpAttempts(context, apiResponseBody);
        ResponseChecker.INSTANCE.checkSignEnvelope(apiResponseBody);
    }

    /**
     * Registers and activates the device, then obtains an ACTIVATION-role JWT. The OTP for that
     * JWT uses the activation code as its authentication input, and it is generated only after
     * registerDevice and activateDevice have returned.
     */
    @Override
    @WorkerThread
    public void createAndActivateToken(@NotNull String registrationId, @NotNull String activationCode, @NotNull Locale locale) throws MalformedURLException, CodedException {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        // Registration with the id runs before activation with the code and locale. An exception
        // from either step stops the method before any token is requested.
        OneIdSdk.INSTANCE.registerDevice(context, registrationId);
        OneIdSdk.INSTANCE.activateDevice(context, activationCode, locale);

        AuthenticationInput authenticationInput = new AuthenticationInput(activationCode);

        // The TBS is the UTF-8 encoding of the enum name "ACTIVATION". Charsets here is the Kotlin
        // standard library object, whose UTF_8 is the standard UTF-8 charset.
        OTP otp = generateOTPFromTBS(authenticationInput, JWTRole.ACTIVATION.name().getBytes(Charsets.UTF_8));
        authorize(otp, JWTRole.ACTIVATION);
    }

    /**
     * Posts the caller's request unchanged through createActiveService and returns the SuIdRequest
     * payload once checkAll has passed.
     */
    @Override
    @WorkerThread
    @NotNull
    public SuIdRequest createSignEnvelope(@NotNull SignDocumentRequest signEnvelopePostRestRequest) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<SuIdRequest>> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignEnvelopeApi.class)
                        .createSignEnvelope(signEnvelopePostRestRequest);
        Response<ApiResponse<SuIdRequest>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<SuIdRequest> apiResponseBody = response.body();
        assert apiResponseBody != null;
        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    @Override
    public boolean disableBioAuth() {
        return OneIdSdk.INSTANCE.disableFingerprintAuth(context);
    }

    /**
     * Used by activateOneID, getShareData and saveProfile to turn text into TBS input, so all
     * three share the same string-to-byte conversion.
     */
    @NotNull
    @Override
    public byte[] documentStringToBytes(@NotNull String document) {
        return SdkHelper.INSTANCE.toUtf8Bytes(document);
    }

    @Override
    public boolean enableBioAuth(@NotNull String pin) {
        return OneIdSdk.INSTANCE.enableFingerprintAuth(context, pin);
    }

    /**
     * certificateKeyId may be null. getShareData passes null when no signer certificate is
     * supplied.
     */
    @NotNull
    @Override
    public byte[] generateByteArrayForTBS(@NotNull byte[] document, @Nullable String certificateKeyId) {
        return SdkHelper.INSTANCE.buildTbs(document, certificateKeyId);
    }

    /**
     * Single-item form of generateOTPsFromTBSList. It wraps the TBS in a one-element list and
     * returns element 0 of the result, so the batch generator must return at least one OTP for one
     * input.
     */
    @NotNull
    @Override
    public OTP generateOTPFromTBS(@NotNull AuthenticationInput authenticationInput, @NotNull byte[] tbs) {
        return OneIdSdk.INSTANCE.generateOtps(authenticationInput, Collections.singletonList(tbs)).get(0);
    }

    @NotNull
    @Override
    public List<OTP> generateOTPsFromTBSList(@NotNull AuthenticationInput authenticationInput, @NotNull List<byte[]> tbsList) {
        return OneIdSdk.INSTANCE.generateOtps(authenticationInput, tbsList);
    }

    /**
     * Produces an OTP string from the PIN alone through authenticateWithPin. Unlike
     * generateOTPFromTBS, no TBS bytes are involved.
     */
    @Override
    public @NotNull
    String generateOtp(@NotNull String pin) {
        return OneIdSdk.INSTANCE.authenticateWithPin(pin);
    }

    @NotNull
    @Override
    public String getAlias(@NotNull AliasType aliasType) {
        return SdkHelper.INSTANCE.getAlias(aliasType);
    }

    @NotNull
    @Override
    public String getAppInstanceUID() {
        return SdkHelper.INSTANCE.getClientUuid();
    }

    /**
     * Returns the whole ArchivedDocuments payload after checkAll. getFilteredArchiveDocuments, by
     * contrast, unwraps only its document list.
     */
    @Override
    @WorkerThread
    @NotNull
    public ArchivedDocuments getArchiveDocuments() {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ArchivedDocuments>> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignEnvelopeApi.class)
                        .getArchivedDocuments();
        Response<ApiResponse<ArchivedDocuments>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ArchivedDocuments> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Envelope-specific overload. It uses createService and getSignerCertificatesForEnvelope,
     * while the no-argument overload at the end of the class uses createActiveService and
     * getSignerCertificates.
     */
    @Override
    @WorkerThread
    @NotNull
    public List<Certificate> getCertificatesForSigning(@NotNull String documentId) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ArrayList<Certificate>>> call =
                ApiClientFactory.Companion.createService(url).create(SignerCertificateApi.class)
                        .getSignerCertificatesForEnvelope(documentId);
        Response<ApiResponse<ArrayList<Certificate>>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ArrayList<Certificate>> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Returns the full ApiResponse rather than only its payload, so callers also receive the
     * response wrapper once checkAll has passed.
     */
    @Override
    @WorkerThread
    @NotNull
    public ApiResponse<SignSummary> getConfirmationEntries() {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<SignSummary>> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignEnvelopeApi.class)
                        .getConfirmationEntries();
        Response<ApiResponse<SignSummary>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<SignSummary> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody;
    }

    /**
     * Fetches a document through createService. The endpoint answers with a list.
     */
    @Override
    @WorkerThread
    @NotNull
    public Document2 getDocument(@NotNull String documentId) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ArrayList<Document2>>> call =
                ApiClientFactory.Companion.createService(url).create(SignEnvelopeApi.class)
                        .getDocument(documentId);
        Response<ApiResponse<ArrayList<Document2>>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ArrayList<Document2>> apiResponseBody = response.body();
        assert apiResponseBody != null;
        // requirePayloadList yields the list and only its first Document2 is returned. Any further
        // entries are dropped.
        return ResponseChecker.INSTANCE.requirePayloadList(apiResponseBody).get(0);
    }

    /**
     * Fetches a document's digest through createService, with checkOk as the only body check.
     */
    @Override
    @WorkerThread
    @NotNull
    public byte[] getDocumentDigest(@NotNull String documentId) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<String>> call =
                ApiClientFactory.Companion.createService(url).create(SignEnvelopeApi.class)
                        .getDocumentDigest(documentId);
        Response<ApiResponse<String>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<String> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkOk(apiResponseBody);

        // The digest arrives as a Base64 string and is decoded to raw bytes. Android's
        // Base64.decode throws IllegalArgumentException on malformed input.
        return Base64.decode(apiResponseBody.getPayload(), Base64.NO_WRAP);
    }

    @Override
    @NotNull
    public BiometricType getEnabledBiometricType() {
        return SdkHelper.INSTANCE.getBiometricType();
    }

    /**
     * requestTypes is passed to the endpoint as a single string, and the caller owns its format.
     */
    @Override
    @WorkerThread
    @NotNull
    public List<Document2> getFilteredArchiveDocuments(@NotNull String requestTypes) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ArchivedDocuments>> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignEnvelopeApi.class)
                        .getFilteredArchiveDocuments(requestTypes);
        Response<ApiResponse<ArchivedDocuments>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ArchivedDocuments> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        // Only the documents list from the ArchivedDocuments payload is returned. Any other fields
        // of the payload are not exposed.
        return apiResponseBody.getPayload().getDocuments();
    }

    /**
     * Fetches one notification by id through createService, unlike the list and group fetches,
     * which use createActiveService.
     */
    @Override
    @WorkerThread
    @NotNull
    public Notification2 getNotification(@NotNull String idForSU) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<Notification2>> call =
                ApiClientFactory.Companion.createService(url).create(NotificationApi.class)
                        .getNotification(idForSU);
        Response<ApiResponse<Notification2>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<Notification2> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Fetches the notification groups through createActiveService and returns the payload after
     * checkAll.
     */
    @Override
    @WorkerThread
    @NotNull
    public NotificationGroups getNotificationGroups() {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<NotificationGroups>> call =
                ApiClientFactory.Companion.createActiveService(url).create(NotificationApi.class)
                        .getNotificationGroups();
        Response<ApiResponse<NotificationGroups>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<NotificationGroups> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    @NotNull
    @Override
    public Notification2 getNotificationList(@Nullable String date, @Nullable String type, boolean all) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<Notification2>> call =
                ApiClientFactory.Companion.createActiveService(url).create(NotificationApi.class)
                        .getNotificationList(date, type, all);
        Response<ApiResponse<Notification2>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<Notification2> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Reads back the count that the storeOtpAttempts calls in this class record from server
     * replies. The result may be null.
     */
    @Nullable
    @Override
    public Integer getOTPVerificationRemainingAttempts() {
        return SdkHelper.INSTANCE.getOtpRemainingAttempts();
    }

    @NotNull
    @Override
    public OneIDSDKStatus getOneIDSDKStatus() {
        return SdkHelper.INSTANCE.getSdkStatus();
    }

    @Override
    @WorkerThread
    @NotNull
    public ProfileData getProfileData() {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ProfileData>> call =
                ApiClientFactory.Companion.createActiveService(url).create(ProfileApi.class)
                        .getProfile();
        Response<ApiResponse<ProfileData>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ProfileData> apiResponseBody = response.body();
        assert apiResponseBody != null;
        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Shares selected profile data. The profile, the selector and the signer certificate's info
     * are rendered into a TBS string by ClientProfileBuilder. That string is turned into bytes,
     * combined with the certificate key id, and signed into an OTP. The request then carries the
     * same profile, selector and key id alongside the OTP.
     */
    @Override
    @WorkerThread
    @NotNull
    public DataPayload getShareData(@NotNull ProfileData clientProfile,
                                    @NotNull ClientProfileSelector clientProfileSelectorRest,
                                    @NotNull AuthenticationInput authenticationInput,
                                    @Nullable Certificate signerCertificate) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        // Both values stay null when no signer certificate is given. In that case the TBS is built
        // without certificate info or a key id, and the request sends a null key id.
        String certificateKeyId = null;
        CertificateInfo certificateInfo = null;
        if (null != signerCertificate) {
            certificateKeyId = signerCertificate.getCertificateKeyId();
            certificateInfo = signerCertificate.getCertificateInfo();
        }

        ClientProfileBuilder clientProfileBuilder =
                new ClientProfileBuilder(clientProfile, clientProfileSelectorRest, certificateInfo);
        String profileTbs = clientProfileBuilder.build();

        // The order matters. The text becomes bytes first, then generateByteArrayForTBS adds the
        // key id, and the OTP is computed over that combined array rather than over the plain
        // profile bytes.
        byte[] document = documentStringToBytes(profileTbs);
        byte[] tbs = generateByteArrayForTBS(document, certificateKeyId);

        OTP otp = generateOTPFromTBS(authenticationInput, tbs);
        final String otpValue = otp.getOtpValue();

        final ShareDataRequest shareDataRequest = new ShareDataRequest();
        shareDataRequest.setClientProfile(clientProfile);
        shareDataRequest.setSelector(clientProfileSelectorRest);
        shareDataRequest.setCertificateKeyId(certificateKeyId);
        shareDataRequest.setOtp(otpValue);

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<DataPayload>> call =
                ApiClientFactory.Companion.createActiveService(url).create(ProfileApi.class)
                        .shareProfileData(shareDataRequest);

        Response<ApiResponse<DataPayload>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<DataPayload> apiResponseBody = response.body();
        assert apiResponseBody != null;

        // Attempts are stored before checkDataChanged, so the remaining count from this reply is
        // kept even if the data-changed check throws.
        SdkHelper.INSTANCE.storeOtpAttempts(context, apiResponseBody);

        ResponseChecker.INSTANCE.checkDataChanged(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Fetches a sign envelope group by id through createService and returns its ConfirmationDetail
     * after checkAll.
     */
    @Override
    @WorkerThread
    @NotNull
    public ConfirmationDetail getSignEnvelopeGroup(@NotNull String groupId) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ConfirmationDetail>> call =
                ApiClientFactory.Companion.createService(url).create(SignEnvelopeApi.class)
                        .getSignEnvelopeGroup(groupId);
        Response<ApiResponse<ConfirmationDetail>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ConfirmationDetail> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    @Override
    public boolean isBioAuthConfigured() {
        return SdkHelper.INSTANCE.isBioAuthConfigured();
    }

    @Override
    public boolean isBioAuthEnabled() {
        return SdkHelper.INSTANCE.isFingerprintEnabled();
    }

    @Override
    public boolean isBioAuthSupported() {
        return SdkHelper.INSTANCE.isBioAuthSupported();
    }

    @Override
    public boolean isDeviceCompromised() {
        return OneIdSdk.INSTANCE.isDeviceCompromised();
    }

    @Override
    public @NotNull
    PinAcceptable isNewPINAcceptable(@NotNull String currentPin, @NotNull String newPin) {
        return OneIdSdk.INSTANCE.checkNewPin(currentPin, newPin);
    }

    @NotNull
    @Override
    public Enrollment newEnrollment(@NotNull String alias, @NotNull PersonalDocument personalDocument) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        final KeyDocumentInfo requestRest = new KeyDocumentInfo();
        // The key name is the alias with a fixed prefix. For example, alias "abc" gives
        // "hal-alias:abc", and an empty alias gives just the prefix.
        requestRest.setKeyName("hal-alias:" + alias);
        requestRest.setPersonalDocument(personalDocument);

        String url = config.getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<Enrollment>> call =
                ApiClientFactory.Companion.buildService(url, null, false).create(EnrollmentApi.class)
                        .createEnrollment(requestRest);
        Response<ApiResponse<Enrollment>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<Enrollment> apiResponseBody = response.body();
        assert apiResponseBody != null;
        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

    /**
     * Follows the same flow as confirmSignEnvelopes, but uses createService and has no TBS list or
     * size check. OTP attempts are still stored before checkSignEnvelope.
     */
    @Override
    @WorkerThread
    public void rejectSignEnvelopes(@NotNull List<? extends SuIdBase> signEnvelopeRejections) {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        RejectSignEnvelopesRequest requestRest = new RejectSignEnvelopesRequest();
        requestRest.setSignEnvelopeRejections(signEnvelopeRejections);

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<SignEnvelopeResponse>> call =
                ApiClientFactory.Companion.createService(url).create(SignEnvelopeApi.class)
                        .rejectSignEnvelope(requestRest);
        Response<ApiResponse<SignEnvelopeResponse>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<SignEnvelopeResponse> apiResponseBody = response.body();
        assert apiResponseBody != null;

        SdkHelper.INSTANCE.storeOtpAttempts(context, apiResponseBody);
        ResponseChecker.INSTANCE.checkSignEnvelope(apiResponseBody);
    }

    /**
     * Registers an alias of the given type on the activation service. Attempts are stored before
     * checkConflict, which is the only body check here.
     */
    @Override
    @WorkerThread
    public void saveAlias(@NotNull AliasType aliasType, @NotNull String alias) {
        checkForRoot();

        final AliasRequest aliasRequest = new AliasRequest();
        aliasRequest.setAlias(alias);
        // The type is sent as the enum's string id, not its Java constant name.
        aliasRequest.setType(aliasType.getStringId());

        String oneIdActivationServerString = config.getOneId().getOneIdServer().getUrl();

        ProfileApi profileApi = ApiClientFactory.Companion.createActivationService(oneIdActivationServerString).create(ProfileApi.class);

        Response<EmptyResponse> response;
        try {
            response = profileApi.registerAlias(aliasRequest).execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        ResponseChecker.INSTANCE.checkHttpStatus(response);
        EmptyResponse emptyResponseBody = response.body();
        assert emptyResponseBody != null;
        SdkHelper.INSTANCE.storeOtpAttempts(context, emptyResponseBody);

        ResponseChecker.INSTANCE.checkConflict(emptyResponseBody);
    }

    /**
     * Signing pass of the profile save. The OTP covers the bytes of clientPropertiesTbs, not the
     * ResultItem itself. The caller's object is modified in place with the OTP and with
     * justValidate set to false.
     */
    @Override
    @WorkerThread
    @NotNull
    public PayloadWrapper<ResultItem> saveProfile(@NotNull ResultItem saveProfileDataRest,
                                                  @NotNull AuthenticationInput authenticationInput,
                                                  @NotNull String clientPropertiesTbs) {

        OneIdSdk.INSTANCE.enforceRootPolicy();

        OTP otp = generateOTPFromTBS(authenticationInput, documentStringToBytes(clientPropertiesTbs));
        final String otpValue = otp.getOtpValue();

        saveProfileDataRest.setOtp(otpValue);
        // justValidate is forced to false, so a flag left at true by an earlier checkProfile on
        // the same object does not turn this call into a validation-only pass.
        saveProfileDataRest.setJustValidate(false);
        return saveProfileData(saveProfileDataRest);
    }

    /**
     * Registers the push token on the activation service with the type "fcm". The response is
     * neither stored nor checked, and no root check runs.
     */
    @Override
    public void savePushNotificationId(@NotNull String notificationId) {

        String oneIdActivationServerString = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        PushNotificationApi pushNotificationApi =
                ApiClientFactory.Companion.createActivationService(oneIdActivationServerString).create(PushNotificationApi.class);
        PushNotificationRequest pushNotificationRequest = new PushNotificationRequest();
        pushNotificationRequest.setId(notificationId);
        //noinspection HardCodedStringLiteral
        pushNotificationRequest.setPushNotificationType("fcm");
        try {
            pushNotificationApi.registerPushNotificationId(pushNotificationRequest).execute();
        } catch (IOException e) {
            // registering the push notification id is best effort, errors are ignored
        }
    }

    @Override
    public void startBiometricListener(
            @NotNull IOneIdBioFingerprintAuthenticationCallbacks bioFingerprintCallbacks, boolean userAuthRequired,
            @NotNull BiometricPromptTranslations promptTranslations) {
        OneIdSdk.INSTANCE.startFingerprintAuth(context, bioFingerprintCallbacks, userAuthRequired, promptTranslations);
    }

    /**
     * Reports the installed app version, the fixed SDK version string and the Android OS id to the
     * backend. No root check runs here.
     */
    @Override
    @WorkerThread
    public void updateAppAndSDKVersionsOnBackend() {

        String appVersion = SdkHelper.INSTANCE.getAppVersion(context);

        String oneIdServerURL = config.getOneId().getOneIdServer().getUrl();

        AppApi appApi = ApiClientFactory.Companion.createActiveService(oneIdServerURL).create(AppApi.class);

        VersionUpdateRequest versionUpdateRequest = new VersionUpdateRequest();
        versionUpdateRequest.setAppVersion(appVersion);
        // This literal must match the one compared in checkIfAppAndSDKVersionsSupportedByBackend.
        versionUpdateRequest.setSdkVersion("8.0.2");
        versionUpdateRequest.setOperatingSystem(OperatingSystem.ANDROID.getStringId());

        Response<EmptyResponse> response;
        try {
            response = appApi.updateAppInstanceVersions(versionUpdateRequest).execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        ResponseChecker.INSTANCE.checkHttpStatus(response);
        EmptyResponse emptyResponseBody = response.body();
        assert emptyResponseBody != null;

        // checkAppVersion is the only body check. OTP attempts are not stored for this reply.
        ResponseChecker.INSTANCE.checkAppVersion(emptyResponseBody);
    }

    @Override
    @WorkerThread
    public void updateLocale(@NotNull Locale locale) {

        String oneIdServerURL = config.getOneId().getOneIdServer().getUrl();

        AppApi appApi = ApiClientFactory.Companion.createActiveService(oneIdServerURL).create(AppApi.class);

        LocaleRequest localeRequest = new LocaleRequest();

        // toLanguageTag produces a BCP 47 tag, so for example Locale.US becomes "en-US".
        localeRequest.setLocale(locale.toLanguageTag());

        Response<EmptyResponse> response;
        try {
            response = appApi.updateLocale(localeRequest).execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }

        ResponseChecker.INSTANCE.checkHttpStatus(response);
        // The body goes to checkOptional without the non-null assertion the other methods use,
        // leaving an absent body for that checker to handle.
        ResponseChecker.INSTANCE.checkOptional(response.body());
    }

    /**
     * When the configured application name is anything other than "OneID", an ACTIVE-role JWT is
     * obtained first, using an OTP over the bytes of "ACTIVE" derived from the same PIN. The
     * active access token is cleared after the online check. With the name "OneID", only
     * verifyPinOnline runs.
     */
    @Override
    public boolean verifyPIN(@NotNull String pin) {

        OneIdConfig2 oneIdConfig = ConfigDataHolder.INSTANCE.getConfig().getOneId();
        assert oneIdConfig != null;

        // equals is called on the literal, so a null application name yields true rather than a
        // NullPointerException.
        boolean runningAgainstOneIDEngine = !"OneID".equals(oneIdConfig.getApplicationName());
        if (runningAgainstOneIDEngine) {
            AuthenticationInput authenticationInput = new AuthenticationInput(pin);

            // The OTP is generated from the PIN under test. The token request therefore already
            // depends on that PIN before the online verification runs.
            OTP otp = generateOTPFromTBS(authenticationInput, JWTRole.ACTIVE.name().getBytes(Charsets.UTF_8));
            authorize(otp, JWTRole.ACTIVE);
        }

        boolean result = OneIdSdk.INSTANCE.verifyPinOnline(context, pin);

        if (runningAgainstOneIDEngine) {
            // The ACTIVE token obtained above is not kept after verification; it is set back to
            // null in DataHolder.
            DataHolder.INSTANCE.setActiveAccessToken(null);
        }

        return result;
    }

    /**
     * Lists all signer certificates for this instance through createActiveService and returns them
     * after checkAll.
     */
    @Override
    @WorkerThread
    @NotNull
    public List<Certificate> getCertificatesForSigning() {
        OneIdSdk.INSTANCE.enforceRootPolicy();

        String url = ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl();
        Call<ApiResponse<ArrayList<Certificate>>> call =
                ApiClientFactory.Companion.createActiveService(url).create(SignerCertificateApi.class)
                        .getSignerCertificates();
        Response<ApiResponse<ArrayList<Certificate>>> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ResponseChecker.INSTANCE.toSdkException(e);
        }
        ResponseChecker.INSTANCE.checkHttpStatus(response);
        ApiResponse<ArrayList<Certificate>> apiResponseBody = response.body();
        assert apiResponseBody != null;

        ResponseChecker.INSTANCE.checkAll(apiResponseBody);

        return apiResponseBody.getPayload();
    }

}
