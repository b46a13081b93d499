package brarovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.ConfigDataHolder;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.dratarel.oneid.mobile.sdk.PinAcceptable;
import com.dratarel.oneid.mobile.sdk.PinStrength;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import brarovik.config.OneIdConfig;
import brarovik.prefs.FakeAndroidKeyStore;

/** The token core under OneIdSdk against the backend stand-in on loopback: provisioning, the first OTP, a wrong PIN, a PIN change. */
@RunWith(RobolectricTestRunner.class)
public class OneIdSdkTokenTest {

    private final StringBuilder log = new StringBuilder();
    private final Handler capture = new Handler() {
        @Override public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
        @Override public void flush() {}
        @Override public void close() {}
    };
    private BackendServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = new BackendServer(BackendServer.loadSettings());
        Logger.getLogger("backend").addHandler(capture);
        base = "http://127.0.0.1:" + server.start(0) + "/";
    }

    @After
    public void stop() {
        Logger.getLogger("backend").removeHandler(capture);
        server.stop();
    }

    @Test
    public void provisionActivateRejectWrongPinAndChangePin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FakeAndroidKeyStore.install();
        DataHolder.INSTANCE.init(context);
        ConfigDataHolder.INSTANCE.init(context, "oneid_sdk_settings.yml");
        OneIdConfig config = ConfigDataHolder.INSTANCE.getConfig();
        config.getOneId().getOneIdServer().setUrl(base + "api/");
        config.getTokenProvider().getTokenProviderServer().setUrl(base + "tokenprovider/");
        OneIdSdk.INSTANCE.initialize("app-fingerprint", config);
        assertFalse(OneIdSdk.INSTANCE.isDeviceCompromised());

        post("api/appinstance/enrollments", "{\"keyName\":\"hal-alias:ana.horvat\",\"personalDocument\":{\"docNumber\":\"115834920\"}}");
        Matcher codes = Pattern.compile("registration code (\\d{10}), activation code (\\d{6})").matcher(log);
        assertTrue(codes.find());
        String activationCode = codes.group(2);

        assertThrows(OneIDForbiddenException.class, () -> OneIdSdk.INSTANCE.registerDevice(context, "0000000000"));
        OneIdSdk.INSTANCE.registerDevice(context, codes.group(1));
        OneIdSdk.INSTANCE.activateDevice(context, activationCode, Locale.ENGLISH);
        assertEquals(OneIDSDKStatus.TOKEN_PROVISIONED, DataHolder.INSTANCE.getSdkStatus());

        // The activation JWT, for an OTP over the role name, as OneIDMobileImpl.authorize asks for it.
        String otp = OneIdSdk.INSTANCE.generateOtps(new AuthenticationInput(activationCode),
                Collections.singletonList("ACTIVATION".getBytes(StandardCharsets.UTF_8))).get(0).getOtpValue();
        JsonObject jwt = post("api/jwts", "{\"applicationName\":\"security\",\"appInstanceUID\":\""
                + DataHolder.INSTANCE.getClientUuid() + "\",\"roles\":[\"ACTIVATION\"],\"otp\":\"" + otp + "\"}");
        DataHolder.INSTANCE.setActivationAccessToken(jwt.getAsJsonObject("payload").get("jwt").getAsString());

        String newPin = activationCode.equals("135790") ? "864202" : "135790";
        assertFalse(OneIdSdk.INSTANCE.verifyPinOnline(context, newPin));
        OneIdSdk.INSTANCE.changePin(context, activationCode, newPin);
        assertTrue(OneIdSdk.INSTANCE.verifyPinOnline(context, newPin));
        assertFalse(OneIdSdk.INSTANCE.verifyPinOnline(context, activationCode));
    }

    /** The new-PIN rules: same as the current, not digits, wrong length, weak (repeated or sequential digits). */
    @Test
    public void newPinRules() {
        assertEquals(PinAcceptable.NO_NEW_PIN_SAME_AS_OLD_PIN, OneIdSdk.INSTANCE.checkNewPin("135790", "135790"));
        assertEquals(PinAcceptable.NO_NEW_PIN_CONTAINS_ILLEGAL_CHARACTERS, OneIdSdk.INSTANCE.checkNewPin("135790", "13579a"));
        assertEquals(PinAcceptable.NO_NEW_PIN_LENGTH_NOT_VALID, OneIdSdk.INSTANCE.checkNewPin("135790", "13579"));
        assertEquals(PinAcceptable.NO_NEW_PIN_STRENGTH_NOT_VALID, OneIdSdk.INSTANCE.checkNewPin("135790", "121212"));
        assertEquals(PinAcceptable.NO_NEW_PIN_STRENGTH_NOT_VALID, OneIdSdk.INSTANCE.checkNewPin("135790", "654321"));
        assertEquals(PinAcceptable.YES, OneIdSdk.INSTANCE.checkNewPin("135790", "113355"));
        assertEquals(PinStrength.STRONG, OneIdSdk.INSTANCE.getPinStrength("864202"));
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }
}
