/*
 * Turns server replies into either a normal return or a typed SDK exception. Each endpoint check
 * runs checkStatusCode first, which maps codes shared by all endpoints to dedicated exceptions. It
 * then tests the codes that endpoint cares about and ends with checkOk, which rejects any code
 * other than OK with a generic exception. HTTP-level results go through checkHttpStatus and
 * checkErrorBody, and toSdkException converts I/O failures into exceptions without throwing them.
 * storeAccessToken chains the HTTP check, the body checks and storage of the token in DataHolder
 * by role.
 */
package brarovik.sdk;

import android.content.Context;

import com.dratarel.one.core.engineandmobile.consts.JWTRole;
import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.consts.StatusCode;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.exception.FrontEndStatusCode;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAppVersionNotSupportedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAuthException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDBadRequestException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDConflictException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDConnectionException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDDataChangedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDEnrollmentException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDInternalServerException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDNotFoundException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDObsoleteProvisioningException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSSLException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDUnauthorizedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDWrongStatusException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdEmailMissingException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdFileContentInvalidException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdOverlappingSignatureException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdVirusInDocumentException;
import com.dratarel.oneid.mobile.sdk.oneid.authorization.AccessToken;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.ResponseBody;

import brarovik.error.ErrorResponse;
import com.google.gson.Gson;
import brarovik.signing2.ActivationPayload;
import brarovik.signing2.ApiResponse;
import brarovik.signing2.AuthorizeResponse;
import brarovik.signing2.DataPayload;
import brarovik.signing2.Document2;
import brarovik.signing2.EmptyResponse;
import brarovik.signing2.PayloadWrapper;
import brarovik.signing2.ProcessingResult;
import brarovik.signing2.ResultItem;
import brarovik.signing2.SignEnvelopeResponse;
import retrofit2.Response;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Validates API responses and converts them to the public OneID SDK exception types.
 */
public final class ResponseChecker {

    /**
     * Shared instance through which callers reach these methods; the class has no other fields, so
     * each call depends only on its arguments and, for storeAccessToken, on what it writes to
     * DataHolder.
     */
    @NotNull
    public static final ResponseChecker INSTANCE = new ResponseChecker();

    @Contract("null -> fail")
    public void checkForbiddenOrNotFound(@NotNull EmptyResponse mobileResponse) {
        // checkStatusCode runs before the FORBIDDEN and NOT_FOUND tests, so shared codes such as
        // UNAUTHORIZED end in their own exception first, and a null response throws there.
        checkStatusCode((ApiResponse<?>) mobileResponse);

        if (mobileResponse.getCode() == StatusCode.FORBIDDEN.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDForbiddenException(message);
        }

        if (mobileResponse.getCode() == StatusCode.NOT_FOUND.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDNotFoundException(message);
        }

        // Reached only when neither specific code matched; any remaining code but OK throws the
        // generic exception.
        checkOk((ApiResponse<?>) mobileResponse);
    }

    @Contract("null -> fail")
    public void checkConflict(@NotNull EmptyResponse mobileResponse) {
        checkStatusCode((ApiResponse<?>) mobileResponse);

        // CONFLICT is tested before checkOk so that it gets its own exception type instead of the
        // generic one.
        if (mobileResponse.getCode() == StatusCode.CONFLICT.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDConflictException(message);
        }

        checkOk((ApiResponse<?>) mobileResponse);
    }

    /**
     * Validates an optional response and ignores a {@code null} body.
     */
    public void checkOptional(@Nullable EmptyResponse response) {
        if (response == null) {
            return;
        }

        // A non-null response gets the shared checks and the OK test but no endpoint-specific
        // codes.
        checkStatusCode((ApiResponse<?>) response);
        checkOk((ApiResponse<?>) response);
    }

    @Contract("null -> fail")
    public void checkAppVersion(@NotNull EmptyResponse mobileResponse) {
        checkStatusCode((ApiResponse<?>) mobileResponse);

        // Three distinct version codes all map to the same exception, and each keeps the server's
        // message.
        if (mobileResponse.getCode() == StatusCode.ONESIGN_VERSION_ARGUMENT_WRONG.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDAppVersionNotSupportedException(message);
        }

        if (mobileResponse.getCode() == StatusCode.ONESIGN_APP_VERSION_NOT_SUPPORTED.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDAppVersionNotSupportedException(message);
        }

        if (mobileResponse.getCode() == StatusCode.ONESIGN_VERSION_NEW_LESS_THAN_CURRENT.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDAppVersionNotSupportedException(message);
        }

        checkOk((ApiResponse<?>) mobileResponse);
    }

    @Contract("null -> fail")
    public void checkRegistration(@NotNull ApiResponse<ActivationPayload> body) {
        checkStatusCode(body);

        if (body.getCode() == StatusCode.FORBIDDEN.getCode()) {
            String message = body.getMessage();
            throw new OneIDForbiddenException(message);
        }

        // OBSOLETE_REGISTRATION_ID maps to OneIDObsoleteProvisioningException instead of the
        // generic exception checkOk would throw.
        if (body.getCode() == StatusCode.OBSOLETE_REGISTRATION_ID.getCode()) {
            String message = body.getMessage();
            throw new OneIDObsoleteProvisioningException(message);
        }

        checkOk(body);
    }

    @Contract("null -> fail")
    public void checkAll(@NotNull ApiResponse<?> body) {
        checkStatusCode(body);
        checkOk(body);
        // The payload is tested after checkOk, so a null payload is only reported for an OK
        // response; a failing code always throws first.
        checkPayloadPresent(body);
    }

    @Contract("null -> fail")
    public @NotNull ArrayList<Document2> requirePayloadList(@NotNull ApiResponse<ArrayList<Document2>> mobileResponseGeneric) {
        checkStatusCode(mobileResponseGeneric);

        ArrayList<Document2> payload = mobileResponseGeneric.getPayload();
        // An OK reply with an empty list still throws OneIDNotFoundException, and a NOT_FOUND code
        // throws it even with a non-empty list. Both tests come before checkOk, so neither case
        // gets the generic exception. The message is fixed text, not taken from the response.
        if (payload == null || payload.isEmpty() || mobileResponseGeneric.getCode() == StatusCode.NOT_FOUND.getCode()) {
            throw new OneIDNotFoundException("Payload is empty!");
        }

        checkOk(mobileResponseGeneric);
        return payload;
    }

    @Contract("null -> fail")
    public void checkResultPayload(@NotNull ApiResponse<PayloadWrapper<ResultItem>> body) {
        checkStatusCode(body);

        if (body.getCode() == StatusCode.FORBIDDEN.getCode()) {
            String message = body.getMessage();
            throw new OneIDForbiddenException(message);
        }

        if (body.getCode() == StatusCode.CONFLICT.getCode()) {
            String message = body.getMessage();
            throw new OneIDConflictException(message);
        }

        checkOk(body);
        // Payload presence is tested last, after every code check has passed.
        checkPayloadPresent(body);
    }

    @Contract("null -> fail")
    public void checkDataChanged(@NotNull ApiResponse<DataPayload> mobileResponse) {
        checkStatusCode(mobileResponse);

        if (mobileResponse.getCode() == StatusCode.FORBIDDEN.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDForbiddenException(message);
        }

        // CHANGED_DATA gets its own exception; unlike checkAll, this method never tests whether a
        // payload is present.
        if (mobileResponse.getCode() == StatusCode.CHANGED_DATA.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDDataChangedException(message);
        }
        checkOk(mobileResponse);
    }

    @Contract("null -> fail")
    public void checkSignEnvelope(@NotNull ApiResponse<SignEnvelopeResponse> response) {
        checkStatusCode(response);

        // Both messages are fixed text rather than the server's message, unlike most checks in
        // this class.
        if (response.getCode() == StatusCode.NOT_FOUND.getCode()) {
            throw new OneIDNotFoundException("Document not found");
        }

        if (response.getCode() == StatusCode.FORBIDDEN.getCode()) {
            throw new OneIDForbiddenException("Wrong OTP");
        }

        // Only a NO_SUCCESSFULLY_PROCESSED_ELEMENTS reply with exactly one result whose status is
        // FORBIDDEN lands here; it carries the server's message.
        if (isSingleForbidden(response)) {
            String message = response.getMessage();
            throw new OneIDForbiddenException(message);
        }

        // For partial or total failure, the results are walked in map iteration order, and the
        // first envelope that is neither CONFIRMED nor REJECTED decides the outcome; later entries
        // are not examined. Any other response code, OK included, returns without further tests.
        if (response.getCode() == StatusCode.PARTIALLY_SUCCESSFULLY_PROCESSED_ELEMENTS.getCode() || response.getCode() == StatusCode.NO_SUCCESSFULLY_PROCESSED_ELEMENTS.getCode()) {
            for (Map.Entry<String, ProcessingResult> entry : response.getPayload().getSignEnvelopeProcessingResults().entrySet()) {
                ProcessingResult value = entry.getValue();

                if (SignEnvelopeStatus.CONFIRMED != value.getSignEnvelopeStatus() && SignEnvelopeStatus.REJECTED != value.getSignEnvelopeStatus()) {
                    // An envelope reported as WRONG_STATUS throws with its current envelope status
                    // and no message.
                    if (value.getStatusCode() == StatusCode.WRONG_STATUS) {
                        SignEnvelopeStatus signEnvelopeStatus = value.getSignEnvelopeStatus();
                        throw new OneIDWrongStatusException(null, signEnvelopeStatus);
                    }

                    // checkProcessingResult throws unless that result's own status is OK, and the
                    // method ends here either way. Example: with results a CONFIRMED and b in
                    // another status with a non-OK code, a is skipped and b throws.
                    checkProcessingResult(value);
                    return;
                }
            }
        }
    }

    public void checkPayloadPresent(ApiResponse<?> response) {
        // Only the payload reference is tested; an empty collection as payload passes.
        if (response.getPayload() == null) {
            throw new OneIDSDKException("Response payload was null!");
        }
    }

    public void checkOk(@NotNull ApiResponse<?> mobileResponse) {
        // Any code but OK, known or unknown, throws; the StatusCode attached is whatever
        // getByErrorCode returns for that number.
        if (mobileResponse.getCode() != StatusCode.OK.getCode()) {
            StatusCode byErrorCode = StatusCode.getByErrorCode(mobileResponse.getCode());
            throw new OneIDSDKException("Unknown error", byErrorCode);
        }
    }

    public void checkProcessingResult(@NotNull ProcessingResult processingResultRest) {
        // The test compares the enum status, while the exception is built from the separate
        // numeric getStatusCodeInt value.
        if (processingResultRest.getStatusCode() != StatusCode.OK) {
            Number statusCodeInt = processingResultRest.getStatusCodeInt();
            StatusCode byErrorCode = StatusCode.getByErrorCode(statusCodeInt.intValue());
            throw new OneIDSDKException("Unknown error", byErrorCode);
        }
    }

    /**
     * Never returns normally: a body code of ONESIGN_APP_VERSION_NOT_SUPPORTED or UNAUTHORIZED
     * throws its own exception, anything else ends in OneIDUnauthorizedException. A failure while
     * parsing the body is logged and still ends in that final throw.
     */
    public void checkErrorBody(Response<?> httpResponse) {
        // With no error body, the method goes straight to the final OneIDUnauthorizedException.
        if (httpResponse.errorBody() != null) {
            Gson jsonMapper = new Gson();

            try {
                ResponseBody body = httpResponse.errorBody();
                // A new Gson parses the body stream into ErrorResponse; a parse failure lands in
                // the general catch below.
                ErrorResponse errorResponse = jsonMapper.fromJson(body.charStream(), ErrorResponse.class);

                if (errorResponse.getCode() == StatusCode.ONESIGN_APP_VERSION_NOT_SUPPORTED.getCode()) {
                    throw new OneIDAppVersionNotSupportedException("HTTP code 403");
                }

                if (errorResponse.getCode() == StatusCode.UNAUTHORIZED.getCode()) {
                    // Carries the actual HTTP code from the response, which on the path from
                    // checkHttpStatus is 403.
                    throw new OneIDAuthException("Invalid authentication", httpResponse.code());
                }
            } catch (OneIDSDKException exception) {
                // Exceptions of type OneIDSDKException raised above pass on unchanged; any other
                // failure is only logged, and control then falls to the final throw.
                throw exception;
            } catch (Exception exception) {
                OneIdAppLogger.INSTANCE.log(exception, "Error while checking body of error response");
            }
        }

        // Reached when there is no error body, when the parsed code matched neither case, or after
        // a logged failure.
        throw new OneIDUnauthorizedException("HTTP code 403");
    }

    @Contract("null -> fail")
    public void checkForbidden(@NotNull EmptyResponse mobileResponse) {
        checkStatusCode((ApiResponse<?>) mobileResponse);

        // Same shape as checkForbiddenOrNotFound without the NOT_FOUND test, so NOT_FOUND here
        // ends in the generic exception from checkOk.
        if (mobileResponse.getCode() == StatusCode.FORBIDDEN.getCode()) {
            String message = mobileResponse.getMessage();
            throw new OneIDForbiddenException(message);
        }

        checkOk((ApiResponse<?>) mobileResponse);
    }

    public boolean isSingleForbidden(ApiResponse<SignEnvelopeResponse> response) {
        // True only for NO_SUCCESSFULLY_PROCESSED_ELEMENTS with exactly one processing result
        // whose status code is FORBIDDEN; two results, even both FORBIDDEN, give false.
        if (response.getCode() != StatusCode.NO_SUCCESSFULLY_PROCESSED_ELEMENTS.getCode()) {
            return false;
        }

        if (response.getPayload().getSignEnvelopeProcessingResults().size() != 1) {
            return false;
        }

        Map<String, ProcessingResult> signEnvelopeProcessingResults = response.getPayload().getSignEnvelopeProcessingResults();

        for (Map.Entry<String, ProcessingResult> entry : signEnvelopeProcessingResults.entrySet()) {
            if (entry.getValue().getStatusCode() == StatusCode.FORBIDDEN) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds and returns the exception for the caller to throw; it never throws itself.
     */
    public @NotNull OneIDSDKException toSdkException(@NotNull IOException exception) {
        if (exception instanceof UnknownHostException) {
            return new OneIDConnectionException("Unknown host!", exception, FrontEndStatusCode.NO_CONNECTION);
        }

        // SSL failures are recognised on the exception itself or its direct cause only; a deeper
        // cause falls to the generic wrapper.
        if (exception instanceof SSLHandshakeException || exception instanceof SSLPeerUnverifiedException || exception.getCause() instanceof SSLHandshakeException || exception.getCause() instanceof SSLPeerUnverifiedException) {
            return new OneIDSSLException(exception);
        }

        return new OneIDSDKException(exception);
    }

    /**
     * Only codes 200 and 201 pass. 403 goes to checkErrorBody, which always throws, so the
     * later tests never see it. 401 and every other value throw.
     */
    public void checkHttpStatus(@NotNull Response<?> response) {
        if (response.code() == 201) {
            return;
        }

        if (response.code() == 403) {
            checkErrorBody(response);
        }

        if (response.code() == 401) {
            throw new OneIDAuthException("HTTP code 401");
        }

        // Example: 200 passes every test and returns; 404 throws OneIDConnectionException carrying
        // 404.
        if (response.code() != 200) {
            throw new OneIDConnectionException("Invalid response code", null, response.code());
        }
    }

    /**
     * Extracts the JWT access token and stores it into the data holder by role.
     */
    public void storeAccessToken(@NotNull Context context, @NotNull JWTRole role, @NotNull Response<ApiResponse<AuthorizeResponse>> response) {
        // The HTTP status is checked before the body is read, so a 401, a 403 or any code other
        // than 200 and 201 never reaches token handling.
        checkHttpStatus(response);

        ApiResponse<AuthorizeResponse> apiResponse = response.body();
        Objects.requireNonNull(apiResponse);
        // OTP attempts are stored before checkStatusCode, so the remaining count is saved even
        // when the body code, such as OTP_VALIDATION_FAILED, throws next.
        SdkHelper.INSTANCE.storeOtpAttempts(context, apiResponse);
        checkStatusCode(apiResponse);
        checkOk(apiResponse);

        // The stored token is derived from the payload's JWT through AccessToken, after all status
        // checks have passed.
        String jwt = apiResponse.getPayload().getJwt();
        String accessToken = new AccessToken(jwt).component1();

        // Each role writes a different DataHolder slot; only PRELOGIN passes the context along.
        switch (role) {
            case ACTIVE:
                DataHolder.INSTANCE.setActiveAccessToken(accessToken);
                return;

            case PRELOGIN:
                DataHolder.INSTANCE.setPreLoginAccessToken(context, accessToken);
                return;

            case ACTIVATION:
                DataHolder.INSTANCE.setActivationAccessToken(accessToken);
                return;

            default:
                // A role outside the three handled cases throws only after the response was
                // validated and the OTP attempts stored.
                throw new OneIDSDKException("JWT role not defined");
        }
    }

    @Contract("null -> fail")
    public void checkStatusCode(@Nullable ApiResponse<?> response) {
        // Null handling lives here, which is why each method marked null -> fail calls this first.
        if (response == null) {
            throw new OneIDSDKException("Response body was null!");
        }

        int code = response.getCode();

        // Two different codes map to OneIDUnauthorizedException, while OTP_VALIDATION_FAILED maps
        // to the forbidden exception rather than an auth one.
        if (code == StatusCode.UNAUTHORIZED.getCode() || code == StatusCode.OTHER_APP_INSTANCE_ACTIVE.getCode()) {
            String message = response.getMessage();
            throw new OneIDUnauthorizedException(message);
        }

        if (code == StatusCode.OTP_VALIDATION_FAILED.getCode()) {
            String message = response.getMessage();
            throw new OneIDForbiddenException(message);
        }

        if (code == StatusCode.INTERNAL_SERVER_ERROR.getCode()) {
            String message = response.getMessage();
            throw new OneIDInternalServerException(message);
        }

        if (code == StatusCode.BAD_REQUEST.getCode()) {
            String message = response.getMessage();
            throw new OneIDBadRequestException(message);
        }

        // Two distinct enrollment-related codes share OneIDEnrollmentException.
        if (code == StatusCode.SIGNER_USER_NOT_FOUND.getCode() || code == StatusCode.PERSONAL_DOC_ID_SYNTACTICALLY_INVALID.getCode()) {
            String message = response.getMessage();
            throw new OneIDEnrollmentException(message);
        }

        if (code == StatusCode.VIRUS_IN_DOCUMENT.getCode()) {
            String message = response.getMessage();
            throw new OneIdVirusInDocumentException(message);
        }

        if (code == StatusCode.FILE_CONTENT_INVALID.getCode()) {
            String message = response.getMessage();
            throw new OneIdFileContentInvalidException(message);
        }

        if (code == StatusCode.EMAIL_NOT_FOUND.getCode()) {
            String message = response.getMessage();
            throw new OneIdEmailMissingException(message);
        }

        if (code == StatusCode.EXTRACT_DATA_TO_SIGN_FAILED.getCode()) {
            String message = response.getMessage();
            throw new OneIdOverlappingSignatureException(message);
        }

        // Unlike the cases above, this one uses a fixed message and attaches the StatusCode. A
        // code matched by none of these tests returns normally and is left to the caller's own
        // checks.
        if (code == StatusCode.SIGNER_USER_KEY_NOT_FOUND.getCode()) {
            StatusCode signerKeyStatus = StatusCode.SIGNER_USER_KEY_NOT_FOUND;
            throw new OneIDSDKException("Signer user key not found", signerKeyStatus);
        }
    }
}
