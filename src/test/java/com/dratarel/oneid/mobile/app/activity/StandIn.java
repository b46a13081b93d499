package com.dratarel.oneid.mobile.app.activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** The backend stand-in on the port the app's settings name, and the codes it writes to its log. */
final class StandIn {
    private final StringBuilder log = new StringBuilder();
    private final Handler capture = new Handler() {
        @Override public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
        @Override public void flush() {}
        @Override public void close() {}
    };
    private final BackendServer server;
    private final int port;

    StandIn() throws Exception {
        Properties settings = BackendServer.loadSettings();
        port = Integer.parseInt(settings.getProperty("port"));
        server = new BackendServer(settings);
        Logger.getLogger("backend").addHandler(capture);
        server.start(port);
    }

    void stop() {
        Logger.getLogger("backend").removeHandler(capture);
        server.stop();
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
