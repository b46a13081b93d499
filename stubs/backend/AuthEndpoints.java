/*
 * Stands in for the backend's OTP and JWT endpoints: otp/activate (registers the app instance of a
 * provisioned token), otp/verify (PIN check) and jwts (a signed JWT for a role, issued only for an
 * OTP over the role name that it verified against the instance's token secret).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

final class AuthEndpoints {
    private static final List<String> ROLES = List.of("ACTIVE", "PRELOGIN", "ACTIVATION");

    private AuthEndpoints() {}

    static void register(BackendServer s) {
        s.route("POST", "/api/otp/activate", BackendServer.Auth.NONE, call -> {
            if (!s.settings.getProperty("applicationName").equals(call.str("applicationName"))) {
                return BackendServer.fail(Code.UNKNOWN_APPLICATION_NAME, "Unknown application " + call.str("applicationName"));
            }
            Store.Enrollment e = call.store.enrollments.get(call.str("registrationId"));
            if (e == null || e.secret == null) return BackendServer.fail(Code.FORBIDDEN, "Unknown or not provisioned registration code");
            if (e.used) return BackendServer.fail(Code.OBSOLETE_REGISTRATION_ID, "Registration code already used");
            Store.Instance in = e.pending;
            if (in == null) {
                in = e.pending = new Store.Instance();
                in.user = e.user;
                in.secret = e.secret;
                in.registrationId = e.registrationCode;
            }
            JsonObject failed = call.store.otpFailure(in, Crypto.NO_QUESTION, call.str("otp"));
            if (failed != null) return failed;
            e.used = true;
            for (Store.Instance other : call.store.instances.values()) if (other.user == in.user) other.live = false;
            in.clientUuid = UUID.randomUUID().toString();
            in.deviceInfo = call.str("deviceInfo");
            in.operatingSystem = call.str("operatingSystem");
            in.appVersion = call.str("appVersion");
            in.sdkVersion = call.str("sdkVersion");
            in.locale = call.str("locale");
            call.store.instances.put(in.clientUuid, in);
            BackendServer.LOG.info("App instance " + in.clientUuid + " registered for " + Store.str(in.user.client, "halAlias"));
            JsonObject payload = new JsonObject();
            payload.addProperty("clientUuid", in.clientUuid);
            payload.addProperty("halAlias", Store.str(in.user.client, "halAlias"));
            return BackendServer.envelope(Code.OK, "OK", payload, call.store.attemptsLeft(in));
        });

        s.route("POST", "/api/otp/verify", BackendServer.Auth.NONE, call -> {
            Store.Instance in = null;
            for (Store.Instance i : call.store.instances.values()) {
                if (i.live && i.registrationId.equals(call.str("registrationId"))) in = i;
            }
            if (in == null) return BackendServer.fail(Code.APP_INSTANCE_NOT_FOUND, "No app instance for this registration code");
            JsonObject failed = call.store.otpFailure(in, Crypto.NO_QUESTION, call.str("otp"));
            return failed != null ? failed : BackendServer.envelope(Code.OK, "OK", null, call.store.attemptsLeft(in));
        });

        s.route("POST", "/api/jwts", BackendServer.Auth.NONE, call -> {
            if (!s.settings.getProperty("applicationName").equals(call.str("applicationName"))) {
                return BackendServer.fail(Code.UNKNOWN_APPLICATION_NAME, "Unknown application " + call.str("applicationName"));
            }
            Store.Instance in = call.store.instances.get(call.str("appInstanceUID"));
            if (in == null) return BackendServer.fail(Code.APP_INSTANCE_NOT_FOUND, "Unknown app instance");
            if (!in.live) return BackendServer.fail(Code.OTHER_APP_INSTANCE_ACTIVE, "Another app instance is active");
            JsonArray roles = call.body.has("roles") && call.body.get("roles").isJsonArray() ? call.body.getAsJsonArray("roles") : new JsonArray();
            String role = roles.size() == 1 ? roles.get(0).getAsString() : null;
            if (!ROLES.contains(role)) return BackendServer.fail(Code.BAD_REQUEST, "Exactly one of " + ROLES + " expected");
            JsonObject failed = call.store.otpFailure(in, Crypto.question(role.getBytes(StandardCharsets.UTF_8)), call.str("otp"));
            if (failed != null) return failed;
            JsonObject payload = new JsonObject();
            payload.addProperty("jwt", call.store.jwt.issue(in.clientUuid, role));
            return BackendServer.envelope(Code.OK, "OK", payload, call.store.attemptsLeft(in));
        });
    }
}
