/*
 * Checks how the ResponseChecker singleton turns HTTP statuses, codes carried in response
 * envelopes, per-item sign-envelope results and I/O exceptions into typed SDK exceptions. Two
 * helpers build the inputs. error() makes a Retrofit error response whose body is labelled as
 * JSON. envelope() stamps a status code and a message naming it on any ApiResponse. The assertions
 * check the exact exception class and, in some cases, the values the exception carries: the HTTP
 * status, the backend status, the sign-envelope status, the front-end status or the message.
 */
package brarovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.consts.StatusCode;
import com.dratarel.oneid.mobile.sdk.exception.FrontEndStatusCode;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAppVersionNotSupportedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAuthException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDBadRequestException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDConnectionException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDEnrollmentException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDInternalServerException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDNotFoundException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDObsoleteProvisioningException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSSLException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDUnauthorizedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDWrongStatusException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdVirusInDocumentException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import brarovik.signing2.ActivationPayload;
import brarovik.signing2.ApiResponse;
import brarovik.signing2.Document2;
import brarovik.signing2.EmptyResponse;
import brarovik.signing2.ProcessingResult;
import brarovik.signing2.SignEnvelopeResponse;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ResponseChecker's mapping of HTTP statuses, envelope codes and I/O failures to SDK exceptions.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseCheckerTest {

    /**
     * Every test uses this same INSTANCE object; the test class keeps no other state.
     */
    private final ResponseChecker checker = ResponseChecker.INSTANCE;

    /**
     * Retrofit's Response.error rejects codes below 400, so status must be an error code. The body
     * text is read back by the checker in the 403 cases, which pick the exception from its "code"
     * field.
     */
    private static Response<EmptyResponse> error(int status, String body) {
        return Response.error(status, ResponseBody.create(body, MediaType.get("application/json")));
    }

    /**
     * Writes the numeric value of code and a message built from the enum's name, for example
     * "server says CONFLICT". It returns the same object, so a call can wrap a constructor inline.
     * The generic bound lets it fill EmptyResponse or any typed ApiResponse without a cast.
     */
    private static <T extends ApiResponse<?>> T envelope(T response, StatusCode code) {
        response.setCode(code.getCode());
        response.setMessage("server says " + code);
        return response;
    }

    @Test
    public void httpStatusMapsToExceptions() {
        // The 200 and 201 calls pass only if nothing is thrown.
        checker.checkHttpStatus(Response.success(new EmptyResponse()));
        checker.checkHttpStatus(Response.success(201, new EmptyResponse()));
        // A 401 maps to the auth exception; the "{}" body holds no code to change that.
        assertThrows(OneIDAuthException.class, () -> checker.checkHttpStatus(error(401, "{}")));
        // A 502 becomes a connection exception that keeps the HTTP status, so the value read back
        // is 502.
        OneIDConnectionException e = assertThrows(OneIDConnectionException.class, () -> checker.checkHttpStatus(error(502, "")));
        assertEquals(Integer.valueOf(502), e.getHttpStatusCode());
    }

    @Test
    public void forbiddenBodyCodeDecidesTheException() {
        // With 403, the numeric code in the JSON body picks the exception: 2030 gives the
        // app-version one.
        assertThrows(OneIDAppVersionNotSupportedException.class, () -> checker.checkHttpStatus(error(403, "{\"code\":2030}")));
        // A body code of 401 gives an auth exception, but the status it carries is the HTTP 403,
        // not the body's 401.
        OneIDAuthException auth = assertThrows(OneIDAuthException.class, () -> checker.checkHttpStatus(error(403, "{\"code\":401}")));
        assertEquals(Integer.valueOf(403), auth.getHttpStatusCode());
        // Another body code, and a body that is not JSON at all, both fall back to the
        // unauthorized exception.
        assertThrows(OneIDUnauthorizedException.class, () -> checker.checkHttpStatus(error(403, "{\"code\":2039}")));
        assertThrows(OneIDUnauthorizedException.class, () -> checker.checkHttpStatus(error(403, "not json")));
    }

    @Test
    public void envelopeCodesMapBeforeCallerChecks() {
        // Each row pairs an envelope code with the exact class checkForbiddenOrNotFound must
        // throw. CONFLICT has no mapping of its own, so its row expects the base class.
        Object[][] cases = {
                {StatusCode.UNAUTHORIZED, OneIDUnauthorizedException.class},
                {StatusCode.OTHER_APP_INSTANCE_ACTIVE, OneIDUnauthorizedException.class},
                {StatusCode.OTP_VALIDATION_FAILED, OneIDForbiddenException.class},
                {StatusCode.INTERNAL_SERVER_ERROR, OneIDInternalServerException.class},
                {StatusCode.BAD_REQUEST, OneIDBadRequestException.class},
                {StatusCode.SIGNER_USER_NOT_FOUND, OneIDEnrollmentException.class},
                {StatusCode.VIRUS_IN_DOCUMENT, OneIdVirusInDocumentException.class},
                {StatusCode.NOT_FOUND, OneIDNotFoundException.class},
                {StatusCode.CONFLICT, OneIDSDKException.class},
        };
        for (Object[] c : cases) {
            EmptyResponse response = envelope(new EmptyResponse(), (StatusCode) c[0]);
            // assertThrows also accepts subclasses, so the next line compares the classes exactly
            // and uses the code's name as the failure message.
            OneIDSDKException e = assertThrows(OneIDSDKException.class, () -> checker.checkForbiddenOrNotFound(response));
            assertSame(c[0].toString(), c[1], e.getClass());
        }
        // For a code with no mapping, checkForbidden throws the base exception and keeps the
        // backend code on it.
        OneIDSDKException generic = assertThrows(OneIDSDKException.class,
                () -> checker.checkForbidden(envelope(new EmptyResponse(), StatusCode.CONFLICT)));
        assertEquals(StatusCode.CONFLICT, generic.getBackEndStatusCode());
        // checkRegistration has a mapping of its own: an obsolete registration id gives the
        // obsolete-provisioning exception.
        assertThrows(OneIDObsoleteProvisioningException.class,
                () -> checker.checkRegistration(envelope(new ApiResponse<ActivationPayload>(), StatusCode.OBSOLETE_REGISTRATION_ID)));
        // The code here is OK, yet checkAll still throws on this envelope, whose payload was never
        // set.
        assertThrows(OneIDSDKException.class, () -> checker.checkAll(envelope(new ApiResponse<Document2>(), StatusCode.OK)));
    }

    @Test
    public void emptyDocumentListIsNotFound() {
        // An OK code alone does not satisfy requirePayloadList: an empty list payload is reported
        // as not found.
        ApiResponse<ArrayList<Document2>> response = envelope(new ApiResponse<>(), StatusCode.OK);
        response.setPayload(new ArrayList<>());
        assertThrows(OneIDNotFoundException.class, () -> checker.requirePayloadList(response));
    }

    @Test
    public void signEnvelopeResultsAreExamined() {
        // Builds one confirmed item and one WRONG_STATUS item. LinkedHashMap keeps them in
        // insertion order, "a" then "b".
        ProcessingResult confirmed = new ProcessingResult();
        confirmed.setStatusCode(StatusCode.OK);
        confirmed.setSignEnvelopeStatus(SignEnvelopeStatus.CONFIRMED);
        ProcessingResult wrong = new ProcessingResult();
        wrong.setStatusCode(StatusCode.WRONG_STATUS);
        // The failing item carries its code both as the enum and as the int.
        wrong.setStatusCodeInt(StatusCode.WRONG_STATUS.getCode());
        wrong.setSignEnvelopeStatus(SignEnvelopeStatus.EXPIRED);
        Map<String, ProcessingResult> results = new LinkedHashMap<>();
        results.put("a", confirmed);
        results.put("b", wrong);
        SignEnvelopeResponse payload = new SignEnvelopeResponse();
        payload.setSignEnvelopeProcessingResults(results);
        // The envelope reports partial success, so the outcome depends on the per-item results in
        // the payload.
        ApiResponse<SignEnvelopeResponse> response = envelope(new ApiResponse<>(), StatusCode.PARTIALLY_SUCCESSFULLY_PROCESSED_ELEMENTS);
        response.setPayload(payload);

        // The WRONG_STATUS item surfaces as a wrong-status exception carrying that item's envelope
        // status, EXPIRED.
        OneIDWrongStatusException e = assertThrows(OneIDWrongStatusException.class, () -> checker.checkSignEnvelope(response));
        assertEquals(SignEnvelopeStatus.EXPIRED, e.getSignEnvelopeStatus());

        // Second case: "b" is removed and "a" is replaced by a FORBIDDEN result, so the only item
        // has failed.
        results.remove("b");
        ProcessingResult forbidden = new ProcessingResult();
        forbidden.setStatusCode(StatusCode.FORBIDDEN);
        results.put("a", forbidden);
        // The envelope code now says that no element was processed successfully.
        response.setCode(StatusCode.NO_SUCCESSFULLY_PROCESSED_ELEMENTS.getCode());
        // The forbidden exception takes its message from the envelope, "server says …", not from
        // the item.
        OneIDForbiddenException f = assertThrows(OneIDForbiddenException.class, () -> checker.checkSignEnvelope(response));
        assertEquals(response.getMessage(), f.getMessage());
    }

    @Test
    public void ioFailuresMapToConnectionAndSsl() {
        // An unknown host gives exactly the connection class, with NO_CONNECTION as the front-end
        // code.
        OneIDSDKException noHost = checker.toSdkException(new UnknownHostException("host"));
        assertSame(OneIDConnectionException.class, noHost.getClass());
        assertEquals(FrontEndStatusCode.NO_CONNECTION, noHost.getFrontEndStatusCode());
        // The outer exception is a plain IOException, so the SSL class here comes from its
        // SSLHandshakeException cause.
        assertSame(OneIDSSLException.class, checker.toSdkException(new IOException(new SSLHandshakeException("x"))).getClass());
        // Any other IOException falls back to the base class.
        assertSame(OneIDSDKException.class, checker.toSdkException(new IOException("reset")).getClass());
    }
}
