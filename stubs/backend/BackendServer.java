/*
 * Stands in for the app's REST backend (the server behind oneId.oneIdServer.url, Retrofit interfaces
 * in brarovik/api) and its token provider server (tokenProvider.tokenProviderServer.url), which
 * cannot be had here. One JDK HTTP server on loopback: /api/... (JSON envelopes as the SDK's
 * ResponseChecker reads them), /tokenprovider/provision and /pdfs/{contextId}. Requests are served
 * one at a time on the server's dispatcher thread, so the shared Store needs no locking.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final Logger LOG = Logger.getLogger("backend");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Who may call a route: no token, any token of a live app instance, or a token of one role. */
    enum Auth { NONE, ANY, ACTIVE, ACTIVATION }

    interface Handler { Object handle(Call call) throws Exception; }

    record Route(String method, Pattern path, Auth auth, Handler handler) {}

    /** A raw (non-envelope) answer: status, content type and bytes. */
    record Raw(int status, String type, byte[] body) {}

    /** One request: path parameters, query, JSON body and the app instance its JWT names. */
    static final class Call {
        final Store store;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        Store.Instance instance;

        Call(Store store) { this.store = store; }

        String str(String field) { return Store.str(body, field); }
    }

    private final List<Route> routes = new ArrayList<>();
    final Properties settings;
    final Store store;
    private HttpServer server;

    public BackendServer(Properties settings) throws IOException {
        this.settings = settings;
        this.store = new Store(settings);
        AppEndpoints.register(this);
        AuthEndpoints.register(this);
        TokenProviderEndpoints.register(this);
        ProfileEndpoints.register(this);
        DocumentEndpoints.register(this);
        NotificationEndpoints.register(this);
    }

    /** Reads the settings file named by -Dbackend.settings, else stubs/backend/backend.properties. */
    public static Properties loadSettings() throws IOException {
        Properties p = new Properties();
        try (Reader r = new FileReader(System.getProperty("backend.settings", "stubs/backend/backend.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** Starts on the settings' host and the given port (0 picks a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(settings.getProperty("host", "127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        server.start();
        int bound = server.getAddress().getPort();
        LOG.info("Backend stand-in listening on http://" + settings.getProperty("host", "127.0.0.1") + ":" + bound + "/api/");
        return bound;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        Properties settings = loadSettings();
        new BackendServer(settings).start(Integer.parseInt(settings.getProperty("port", "18080")));
    }

    /** Adds a route; the template's {name} parts become path parameters. */
    void route(String method, String template, Auth auth, Handler handler) {
        String regex = template.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        try {
            result = dispatch(ex);
        } catch (Exception e) {
            LOG.warning("Request failed: " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            result = fail(Code.INTERNAL_SERVER_ERROR, String.valueOf(e.getMessage()));
        }
        Raw raw = result instanceof Raw r ? r
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        if (ex.getRequestURI().getPath().startsWith("/pdfs/")) {
            // The full-screen viewer, a file: page, fetches the PDFs cross-origin with an Authorization header.
            ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            ex.getResponseHeaders().set("Access-Control-Allow-Methods", "GET");
            ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Authorization, Range");
        }
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        if (raw.body().length > 0) ex.getResponseBody().write(raw.body());
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) continue;
            if (!route.method().equals(ex.getRequestMethod())) continue;
            Call call = new Call(store);
            for (String name : groupNames(route.path().pattern())) call.params.put(name, decode(m.group(name)));
            parseQuery(ex.getRequestURI().getRawQuery(), call.query);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) {
                JsonElement json = JsonParser.parseString(text);
                if (!json.isJsonObject()) return fail(Code.BAD_REQUEST, "JSON object expected");
                call.body = json.getAsJsonObject();
            } else {
                call.body = new JsonObject();
            }
            if (route.auth() != Auth.NONE) {
                Object denied = authenticate(ex, route.auth(), call);
                if (denied != null) return denied;
            }
            return route.handler().handle(call);
        }
        return new Raw(404, "text/plain", ("No route for " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** 401 without a valid token; 403 (ErrorResponse{code}) for a token of the wrong role. */
    private Object authenticate(HttpExchange ex, Auth auth, Call call) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject claims = header != null && header.startsWith("Bearer ") ? store.jwt.verify(header.substring(7)) : null;
        Store.Instance instance = claims == null ? null : store.instances.get(Store.str(claims, "sub"));
        if (instance == null) return errorStatus(401, Code.UNAUTHORIZED, "Invalid authentication");
        String role = Store.str(claims, "role");
        if (auth == Auth.ACTIVE && !"ACTIVE".equals(role) || auth == Auth.ACTIVATION && !"ACTIVATION".equals(role)) {
            return errorStatus(403, Code.FORBIDDEN, "Role " + role + " may not call this");
        }
        if (!instance.live) return fail(Code.OTHER_APP_INSTANCE_ACTIVE, "Another app instance is active");
        call.instance = instance;
        return null;
    }

    static Raw errorStatus(int status, Code code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code.value);
        o.addProperty("message", message);
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The ApiResponse envelope: {code, message, payload, otpVerificationRemainingAttempts}. */
    static JsonObject envelope(Code code, String message, Object payload, Integer attemptsLeft) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code.value);
        o.addProperty("message", message);
        o.add("payload", payload instanceof JsonElement e ? e : GSON.toJsonTree(payload));
        if (attemptsLeft != null) o.addProperty("otpVerificationRemainingAttempts", attemptsLeft);
        return o;
    }

    static JsonObject ok(Object payload) { return envelope(Code.OK, "OK", payload, null); }

    static JsonObject fail(Code code, String message) {
        LOG.info("Answering " + code + ": " + message);
        return envelope(code, message, null, null);
    }

    private static List<String> groupNames(String regex) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\(\\?<(\\w+)>").matcher(regex);
        while (m.find()) names.add(m.group(1));
        return names;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
