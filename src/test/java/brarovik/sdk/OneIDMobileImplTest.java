package brarovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dratarel.one.core.engineandmobile.consts.JWTRole;
import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.oneid.mobile.sdk.AliasType;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.oneid.OTP;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import brarovik.prefs.FakeAndroidKeyStore;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ClientSelector;
import brarovik.signing2.ConfirmationDetail;
import brarovik.signing2.Document2;
import brarovik.signing2.Notification2;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.PersonalDocument;
import brarovik.signing2.ProfileData;
import brarovik.signing2.ResultItem;
import brarovik.signing2.SignDocumentRequest;
import brarovik.signing2.SignSummary;
import brarovik.signing2.SuIdBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's calls through OneIDMobileImpl against the backend stand-in on loopback, in the order the
 * app makes them: enrollment, the codes from the backend's log, token and app activation, login.
 */
@RunWith(RobolectricTestRunner.class)
public class OneIDMobileImplTest {
    private static final String PIN = "739184";

    private final StringBuilder log = new StringBuilder();
    private final Handler capture = new Handler() {
        @Override public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
        @Override public void flush() {}
        @Override public void close() {}
    };
    private BackendServer server;
    private OneIDMobileImpl sdk;

    @Before
    public void start() throws Exception {
        FakeAndroidKeyStore.install();
        Logger.getLogger("backend").addHandler(capture);
        server = new BackendServer(BackendServer.loadSettings());
        int port = server.start(0);
        sdk = new OneIDMobileImpl(RuntimeEnvironment.getApplication(), "app-fingerprint", "oneid_sdk_settings.yml");
        // The settings name port 18080; a free port keeps parallel builds apart.
        sdk.config.getOneId().getOneIdServer().setUrl("http://127.0.0.1:" + port + "/api/");
        sdk.config.getTokenProvider().getTokenProviderServer().setUrl("http://127.0.0.1:" + port + "/tokenprovider/");
    }

    @After
    public void stop() {
        server.stop();
        Logger.getLogger("backend").removeHandler(capture);
    }

    /** Enrollment, codes read from the backend's log, token provisioning and activation, new PIN, app activation. */
    private void activate() throws Exception {
        PersonalDocument document = new PersonalDocument();
        document.setDocNumber("115834920");
        sdk.newEnrollment("ana.horvat", document);
        Matcher codes = Pattern.compile("registration code (\\d{10}), activation code (\\d{6})").matcher(log);
        assertTrue(codes.find());
        sdk.createAndActivateToken(codes.group(1), codes.group(2), Locale.US);
        assertEquals(OneIDSDKStatus.TOKEN_PROVISIONED, sdk.getOneIDSDKStatus());
        sdk.changePIN(codes.group(2), PIN);
        sdk.activateOneID(PIN);
    }

    /** LoginActivity: one OTP per role name, ACTIVE then PRELOGIN. */
    private void login(String pin) {
        List<JWTRole> roles = Arrays.asList(JWTRole.ACTIVE, JWTRole.PRELOGIN);
        List<OTP> otps = sdk.generateOTPsFromTBSList(new AuthenticationInput(pin),
                Arrays.asList(roles.get(0).name().getBytes(), roles.get(1).name().getBytes()));
        for (int i = 0; i < roles.size(); i++) sdk.authorize(otps.get(i), roles.get(i));
    }

    @Test
    public void versionCheckPassesForThisBuild() {
        sdk.checkIfAppAndSDKVersionsSupportedByBackend();
    }

    @Test
    public void enrollmentAndActivation() throws Exception {
        activate();
        assertEquals(OneIDSDKStatus.ACTIVE, sdk.getOneIDSDKStatus());
        assertEquals("ana.horvat", sdk.getAlias(AliasType.HAL_ALIAS));
        assertNotNull(sdk.getAppInstanceUID());
        sdk.saveAlias(AliasType.HAL_ALIAS, "ana.h");
        sdk.savePushNotificationId("fcm-token-1");
    }

    @Test
    public void jwtAndOtp() throws Exception {
        activate();
        assertThrows(OneIDForbiddenException.class, () -> login("628451"));
        assertEquals(Integer.valueOf(4), sdk.getOTPVerificationRemainingAttempts());
        login(PIN);
        assertEquals(Integer.valueOf(5), sdk.getOTPVerificationRemainingAttempts());
        sdk.updateAppAndSDKVersionsOnBackend();
        sdk.updateLocale(Locale.forLanguageTag("hr-HR"));
        assertTrue(sdk.verifyPIN(PIN));
        assertThrows(OneIDForbiddenException.class, () -> sdk.verifyPIN("628451"));
    }

    @Test
    public void documentsAndEnvelopes() throws Exception {
        activate();
        login(PIN);
        SignSummary entries = sdk.getConfirmationEntries().getPayload();
        assertEquals(4, entries.getConfirmationEntries().size());

        Document2 contract = sdk.getDocument("doc-contract-1");
        assertEquals("Account contract", contract.getTitle());
        byte[] tbs = sdk.generateByteArrayForTBS(sdk.getDocumentDigest("doc-contract-1"), contract.getCertificateKeyId());
        OtpSigningRequest confirmation = new OtpSigningRequest();
        confirmation.setIdForSU("doc-contract-1");
        confirmation.setOtp(sdk.generateOTPFromTBS(new AuthenticationInput(PIN), tbs).getOtpValue());
        sdk.confirmSignEnvelopes(Collections.singletonList(confirmation), Collections.singletonList(tbs));
        assertEquals("CONFIRMED", sdk.getDocument("doc-contract-1").getStatus());
        confirmation.setIdForSU("doc-consent-1"); // the contract's OTP does not sign the consent
        assertThrows(OneIDForbiddenException.class,
                () -> sdk.confirmSignEnvelopes(Collections.singletonList(confirmation), Collections.singletonList(tbs)));

        ConfirmationDetail group = sdk.getSignEnvelopeGroup("grp-loan-1");
        assertEquals(2, group.getSignEnvelopes().size());
        assertEquals(SignEnvelopeStatus.PENDING, group.getStatus());
        SuIdBase reject = new SuIdBase();
        reject.setIdForSU(group.getSignEnvelopes().get(0).getIdforSU());
        sdk.rejectSignEnvelopes(Collections.singletonList(reject));
        assertEquals(2, sdk.getCertificatesForSigning().size());

        SignDocumentRequest upload = new SignDocumentRequest();
        upload.setDocumentContentBase64(android.util.Base64.encodeToString("%PDF-1.4 test".getBytes(StandardCharsets.US_ASCII), android.util.Base64.NO_WRAP));
        upload.setDocumentFileName("mine.pdf");
        upload.setSignatureType("PADES");
        String imported = sdk.createSignEnvelope(upload).getIdForSU();
        assertEquals("mine.pdf", sdk.getDocument(imported).getTitle());
    }

    @Test
    public void archive() throws Exception {
        activate();
        login(PIN);
        assertEquals(2, sdk.getArchiveDocuments().getDocuments().size());
        SuIdBase old = new SuIdBase();
        old.setIdForSU("doc-old-1");
        sdk.archiveSignEnvelopes(Collections.singletonList(old));
        sdk.archiveDocument("doc-old-1");
        assertEquals(2, sdk.getFilteredArchiveDocuments("SIGN").size());
        assertTrue(sdk.getFilteredArchiveDocuments("SEAL").isEmpty());
    }

    @Test
    public void notifications() throws Exception {
        activate();
        login(PIN);
        assertEquals(Integer.valueOf(2), sdk.getNotificationGroups().getUnreadNotificationsCount());
        Notification2 bank = sdk.getNotificationList("sru-bank-1", null, false);
        assertEquals("5e0c7a2b-1f3d-4c6e-8a9b-000000000001", bank.getNotifications().get(0).getIdForSU());
        assertEquals("Example Bank d.d.", bank.getSruUuidToSru().get("sru-bank-1").getCompany());
        sdk.confirmNotificationReading("5e0c7a2b-1f3d-4c6e-8a9b-000000000001");
        assertEquals("READ_BY_USER", sdk.getNotification("5e0c7a2b-1f3d-4c6e-8a9b-000000000001").getNotifications().get(0).getStatus());
    }

    @Test
    public void profile() throws Exception {
        activate();
        login(PIN);
        ProfileData profile = sdk.getProfileData();
        assertEquals("Horvat", profile.getClient().getLastName());

        ResultItem item = new ResultItem();
        item.setEmail("ana@example.org");
        item.setMobilePhone("+385917654321");
        item.setDeliveryAddress(profile.getClient().getContact().getDeliveryAddress());
        item.setHalAlias("ana.horvat");
        assertEquals("OK", sdk.checkProfile(item).getResult().name());
        String tbs = new brarovik.requestbuilder.SaveProfileDataBuilder(item).build();
        sdk.saveProfile(item, new AuthenticationInput(PIN), tbs);
        assertEquals("ana@example.org", sdk.getProfileData().getClient().getContact().getEmail());

        ClientSelector client = new ClientSelector();
        client.setName(true);
        client.setDateOfBirth(true);
        ClientProfileSelector selector = new ClientProfileSelector();
        selector.setClient(client);
        String vCard = new String(java.util.Base64.getDecoder().decode(
                sdk.getShareData(sdk.getProfileData(), selector, new AuthenticationInput(PIN), null).getvCard()));
        assertTrue(vCard, vCard.contains("FN:Ana Horvat"));
    }
}
