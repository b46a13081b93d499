/*
 * Stands in for the backend's database: users (profile, certificates, sign envelopes and groups with
 * their status, notifications with read state), enrollments with the registration and activation
 * codes it issued, provisioned token secrets and app instances with their OTP failure counts. It
 * starts from the seed file named in the settings; everything lives in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class Store {
    static final class User {
        JsonObject client;
        JsonArray certificates = new JsonArray();
        JsonArray signRequesterUsers = new JsonArray();
        final Map<String, JsonObject> envelopes = new LinkedHashMap<>();
        final Map<String, JsonObject> groups = new LinkedHashMap<>();
        final Map<String, JsonObject> notifications = new LinkedHashMap<>();
        final Map<String, byte[]> pdfs = new HashMap<>();
        final Map<String, String> aliases = new HashMap<>();
        String pushNotificationId;
    }

    static final class Enrollment {
        String registrationCode;
        String activationCode;
        User user;
        byte[] secret;
        boolean used;
        /** The app instance otp/activate registers; it counts the OTP failures before that. */
        Instance pending;
    }

    static final class Instance {
        String clientUuid;
        String registrationId;
        User user;
        byte[] secret;
        int failedOtps;
        /** False once a newer instance of the same user took over. */
        boolean live = true;
        /** True after activation/client verified an OTP over the client UUID. */
        boolean activated;
        String locale, appVersion, sdkVersion, operatingSystem, deviceInfo;
    }

    final Properties settings;
    final Crypto.Jwt jwt;
    final PrivateKey tokenProviderKey;
    final int maxAttempts;
    final int timeWindow;
    final List<User> users = new ArrayList<>();
    final Map<String, Enrollment> enrollments = new HashMap<>();
    final Map<String, Instance> instances = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();

    Store(Properties settings) throws IOException {
        this.settings = settings;
        String secret = settings.getProperty("jwt.secret", "");
        jwt = new Crypto.Jwt(secret.isBlank() ? Crypto.randomBytes(32) : secret.getBytes(StandardCharsets.UTF_8),
                Long.parseLong(settings.getProperty("jwt.ttlSeconds", "3600")));
        maxAttempts = Integer.parseInt(settings.getProperty("otp.maxAttempts", "5"));
        timeWindow = Integer.parseInt(settings.getProperty("otp.timeWindow", "1"));
        try {
            tokenProviderKey = Crypto.privateKey(settings.getProperty("tokenprovider.privateKey"));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IOException("tokenprovider.privateKey is not a PKCS#8 RSA key", e);
        }
        String seed = settings.getProperty("seed");
        if (seed != null && !seed.isBlank()) {
            JsonObject root = JsonParser.parseString(Files.readString(Path.of(seed))).getAsJsonObject();
            for (JsonElement u : root.getAsJsonArray("users")) users.add(loadUser(u.getAsJsonObject()));
        }
    }

    /** Seed timestamps are given as ageHours/expiresInHours relative to the start. */
    private User loadUser(JsonObject o) {
        User u = new User();
        u.client = o.getAsJsonObject("client");
        if (o.has("certificates")) u.certificates = o.getAsJsonArray("certificates");
        if (o.has("signRequesterUsers")) u.signRequesterUsers = o.getAsJsonArray("signRequesterUsers");
        long now = System.currentTimeMillis();
        for (String list : new String[] {"groups", "envelopes", "notifications"}) {
            if (!o.has(list)) continue;
            for (JsonElement e : o.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                long created = now - (long) (item.has("ageHours") ? item.remove("ageHours").getAsDouble() * 3_600_000 : 0);
                item.addProperty("createdTimestamp", created);
                item.addProperty("statusModifiedTimestamp", created);
                if (item.has("expiresInHours")) item.addProperty("expirationTimestamp", now + item.remove("expiresInHours").getAsLong() * 3_600_000);
                if (!item.has("status")) item.addProperty("status", list.equals("notifications") ? "SENT_TO_USER" : "PENDING");
                switch (list) {
                    case "groups" -> u.groups.put(str(item, "id"), item);
                    case "notifications" -> u.notifications.put(str(item, "idForSU"), item);
                    default -> addEnvelope(u, item);
                }
            }
        }
        return u;
    }

    /** Keeps an envelope; a PDF envelope gets its generated (or given) PDF bytes and their hash. */
    void addEnvelope(User u, JsonObject env) {
        String id = str(env, "contextId");
        if (!env.has("html")) {
            byte[] pdf = env.has("pdfText") ? Pdf.onePage(str(env, "title"), str(env, "pdfText")) : u.pdfs.get(id);
            env.remove("pdfText");
            u.pdfs.put(id, pdf);
            env.addProperty("originalDocumentHashBytesBase64", Base64.getEncoder().encodeToString(Crypto.sha256(pdf)));
        }
        if (!env.has("archived")) env.addProperty("archived", false);
        u.envelopes.put(id, env);
    }

    /** The bytes an OTP for this envelope signs, as the app's document fragments build them. */
    byte[] envelopeData(User u, JsonObject env) {
        if (env.has("html")) return str(env, "html").getBytes(StandardCharsets.UTF_8);
        return Crypto.sha256(u.pdfs.get(str(env, "contextId")));
    }

    /** SdkHelper.buildTbs: keyId (UTF-8) + four zero bytes + data when a key id is given. */
    static byte[] tbs(byte[] data, String certificateKeyId) {
        if (certificateKeyId == null || certificateKeyId.isBlank()) return data;
        byte[] prefix = certificateKeyId.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[prefix.length + 4 + data.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(data, 0, out, prefix.length + 4, data.length);
        return out;
    }

    /**
     * Checks an OTP against the instance's secret for the given question and counts failures. Null
     * when it holds (the count is reset), else the OTP_VALIDATION_FAILED answer with the attempts
     * left; with no attempts left every OTP fails.
     */
    JsonObject otpFailure(Instance in, String question, String otp) {
        return count(in, otpHolds(in, question, otp)) ? null
                : BackendServer.envelope(Code.OTP_VALIDATION_FAILED, "OTP validation failed", null, attemptsLeft(in));
    }

    /** True when the instance is not blocked and the OTP is the one for the question; counts nothing. */
    boolean otpHolds(Instance in, String question, String otp) {
        return in.failedOtps < maxAttempts && Crypto.verifyOtp(in.secret, question, otp, timeWindow);
    }

    /** Resets the failure count after a good OTP, else adds one failure; returns ok. */
    boolean count(Instance in, boolean ok) {
        in.failedOtps = ok ? 0 : Math.min(maxAttempts, in.failedOtps + 1);
        if (!ok) BackendServer.LOG.info("Wrong OTP for app instance " + in.clientUuid + ", " + attemptsLeft(in) + " attempts left");
        return ok;
    }

    int attemptsLeft(Instance in) { return maxAttempts - in.failedOtps; }

    User userByAlias(String alias) {
        for (User u : users) {
            if (alias != null && (alias.equals(str(u.client, "halAlias")) || u.aliases.containsValue(alias))) return u;
        }
        return null;
    }

    Enrollment newEnrollment(User user) {
        Enrollment e = new Enrollment();
        do {
            e.registrationCode = Crypto.digits(10);
        } while (enrollments.containsKey(e.registrationCode));
        e.activationCode = Crypto.digits(6);
        e.user = user;
        enrollments.put(e.registrationCode, e);
        BackendServer.LOG.info("New enrollment for " + str(user.client, "halAlias") + ": registration code "
                + e.registrationCode + ", activation code " + e.activationCode);
        return e;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
