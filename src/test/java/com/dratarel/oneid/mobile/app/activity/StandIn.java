package com.dratarel.oneid.mobile.app.activity;

import android.content.Context;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.sdk.AliasType;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;
import com.dratarel.oneid.mobile.sdk.oneid.OTP;
import com.dratarel.one.core.engineandmobile.consts.JWTRole;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import brarovik.config.ConfigLoader;
import brarovik.prefs.FakeAndroidKeyStore;

/** The backend stand-in on the port the app's settings name, and the codes it writes to its log. */
public final class StandIn {
    private final StringBuilder log = new StringBuilder();
    private final Handler capture = new Handler() {
        @Override public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
        @Override public void flush() {}
        @Override public void close() {}
    };
    private final BackendServer server;
    private final int port;

    public StandIn() throws Exception {
        Properties settings = BackendServer.loadSettings();
        port = Integer.parseInt(settings.getProperty("port"));
        server = new BackendServer(settings);
        Logger.getLogger("backend").addHandler(capture);
        server.start(port);
    }

    public void stop() {
        Logger.getLogger("backend").removeHandler(capture);
        server.stop();
    }

    /** True once the stand-in's log holds the text. */
    public boolean logged(String text) {
        return log.indexOf(text) >= 0;
    }

    /** An activated app for the seed user, provisioned through the SDK as ProvisioningActivity does it; returns the PIN. */
    public String provision() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FakeAndroidKeyStore.install();
        OneIdApplication.Companion.setConfig(ConfigLoader.load(app));
        String[] codes = enroll();
        String pin = codes[1].equals("135790") ? "864202" : "135790";
        IOneIDMobile sdk = OneIdApplication.Companion.getInstance().getSecurityProvider(app);
        sdk.createAndActivateToken(codes[0], codes[1], Locale.ENGLISH);
        sdk.saveAlias(AliasType.HAL_ALIAS, "ana.horvat");
        sdk.changePIN(codes[1], pin);
        sdk.activateOneID(pin);
        return pin;
    }

    /** A provisioned app with the user logged in with the PIN as LoginActivity does it (ACTIVE and PRELOGIN tokens); returns the PIN. */
    public String logIn() throws Exception {
        String pin = provision();
        IOneIDMobile sdk = OneIdApplication.Companion.getInstance().getSecurityProvider(RuntimeEnvironment.getApplication());
        List<JWTRole> roles = List.of(JWTRole.ACTIVE, JWTRole.PRELOGIN);
        List<OTP> otps = sdk.generateOTPsFromTBSList(new AuthenticationInput(pin),
                List.of(roles.get(0).name().getBytes(), roles.get(1).name().getBytes()));
        for (int i = 0; i < roles.size(); i++) sdk.authorize(otps.get(i), roles.get(i));
        OneIdApplication.Companion.getInstance().getSessionManager().setUserLoggedIn(true);
        return pin;
    }

    /** The last registration and activation code the stand-in logged. */
    String[] lastCodes() {
        Matcher m = Pattern.compile("registration code (\\d{10}), activation code (\\d{6})").matcher(log);
        String[] codes = null;
        while (m.find()) codes = new String[]{m.group(1), m.group(2)};
        if (codes == null) throw new AssertionError("No codes in the stand-in's log");
        return codes;
    }

    /** New codes for the seed user, asked for directly (the job NewCodesActivity does through the app). */
    String[] enroll() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/appinstance/enrollments").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"keyName\":\"hal-alias:ana.horvat\",\"personalDocument\":{\"docNumber\":\"115834920\"}}".getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
        return lastCodes();
    }
}
