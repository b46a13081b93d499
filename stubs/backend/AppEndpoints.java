/*
 * Stands in for the backend's app and enrollment endpoints (brarovik/api AppApi and EnrollmentApi):
 * the version check from its own minimum versions, device registration, client activation (OTP over
 * the client UUID), locale and version updates, and new enrollments, whose registration and
 * activation codes it writes to its log.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

final class AppEndpoints {
    private static final String KEY_PREFIX = "hal-alias:";

    private AppEndpoints() {}

    static void register(BackendServer s) {
        s.route("GET", "/api/applications/{applicationName}/minSupportedVersions", BackendServer.Auth.NONE, call -> {
            if (!s.settings.getProperty("applicationName").equals(call.params.get("applicationName"))) {
                return BackendServer.fail(Code.UNKNOWN_APPLICATION_NAME, "Unknown application " + call.params.get("applicationName"));
            }
            String os = call.query.get("operatingSystem");
            if (os == null || os.isBlank()) return BackendServer.fail(Code.OPERATING_SYSTEM_NOT_SET, "operatingSystem missing");
            String app = minVersion(s, "minAppVersion", os), sdk = minVersion(s, "minSdkVersion", os);
            if (app == null || sdk == null) return BackendServer.fail(Code.ONESIGN_VERSION_ARGUMENT_WRONG, "No versions for " + os);
            JsonObject payload = new JsonObject();
            payload.addProperty("appVersion", app);
            payload.addProperty("sdkVersion", sdk);
            return BackendServer.ok(payload);
        });

        s.route("POST", "/api/newDevice", BackendServer.Auth.NONE, call -> {
            String id = UUID.randomUUID().toString();
            call.store.devices.put(id, call.body);
            JsonObject payload = new JsonObject();
            payload.addProperty("deviceUuid", id);
            return BackendServer.ok(payload);
        });

        s.route("POST", "/api/activation/client", BackendServer.Auth.ACTIVATION, call -> {
            Store.Instance in = call.instance;
            JsonObject failed = call.store.otpFailure(in, Crypto.question(in.clientUuid.getBytes(StandardCharsets.UTF_8)), call.str("otp"));
            if (failed != null) return failed;
            in.activated = true;
            BackendServer.LOG.info("App instance " + in.clientUuid + " activated");
            return BackendServer.envelope(Code.OK, "OK", null, call.store.attemptsLeft(in));
        });

        s.route("PUT", "/api/appinstance/locale", BackendServer.Auth.ACTIVE, call -> {
            String tag = call.str("locale");
            if (tag == null || Locale.forLanguageTag(tag).getLanguage().isEmpty()) return BackendServer.fail(Code.BAD_REQUEST, "Not a language tag: " + tag);
            call.instance.locale = tag;
            BackendServer.LOG.info("App instance " + call.instance.clientUuid + " locale " + tag);
            return BackendServer.ok(null);
        });

        s.route("PUT", "/api/appinstance/versions", BackendServer.Auth.ACTIVE, call -> {
            String app = call.str("appVersion"), sdk = call.str("sdkVersion"), os = call.str("operatingSystem");
            if (os == null || os.isBlank()) return BackendServer.fail(Code.OPERATING_SYSTEM_NOT_SET, "operatingSystem missing");
            if (app == null || sdk == null || !app.matches("\\d+(\\.\\d+)*.*") || !sdk.matches("\\d+(\\.\\d+)*.*")) {
                return BackendServer.fail(Code.APP_VERSION_NOT_SET, "appVersion and sdkVersion must be versions");
            }
            String minApp = minVersion(s, "minAppVersion", os), minSdk = minVersion(s, "minSdkVersion", os);
            if (minApp == null || minSdk == null) return BackendServer.fail(Code.ONESIGN_VERSION_ARGUMENT_WRONG, "No versions for " + os);
            if (compare(app, minApp) < 0 || compare(sdk, minSdk) < 0) {
                return BackendServer.fail(Code.ONESIGN_APP_VERSION_NOT_SUPPORTED, "Version below " + minApp + "/" + minSdk);
            }
            Store.Instance in = call.instance;
            if (in.appVersion != null && compare(app, in.appVersion) < 0 || in.sdkVersion != null && compare(sdk, in.sdkVersion) < 0) {
                return BackendServer.fail(Code.ONESIGN_VERSION_NEW_LESS_THAN_CURRENT, "Versions lower than " + in.appVersion + "/" + in.sdkVersion);
            }
            in.appVersion = app;
            in.sdkVersion = sdk;
            in.operatingSystem = os;
            return BackendServer.ok(null);
        });

        s.route("POST", "/api/appinstance/enrollments", BackendServer.Auth.NONE, call -> {
            String keyName = call.str("keyName");
            if (keyName == null || !keyName.startsWith(KEY_PREFIX)) return BackendServer.fail(Code.BAD_REQUEST, "keyName must start with " + KEY_PREFIX);
            Store.User user = call.store.userByAlias(keyName.substring(KEY_PREFIX.length()));
            if (user == null) return BackendServer.fail(Code.SIGNER_USER_NOT_FOUND, "No user " + keyName);
            String docNumber = Store.str(Store.obj(call.body, "personalDocument"), "docNumber");
            if (docNumber == null || !docNumber.matches("[A-Za-z0-9]{5,20}")) {
                return BackendServer.fail(Code.PERSONAL_DOC_ID_SYNTACTICALLY_INVALID, "Document number invalid");
            }
            if (!docNumber.equalsIgnoreCase(Store.str(Store.obj(user.client, "personalDocument"), "docNumber"))) {
                return BackendServer.fail(Code.PERSONAL_DOC_NOT_MATCH, "Document number does not match");
            }
            Store.Enrollment e = call.store.newEnrollment(user);
            JsonObject payload = new JsonObject();
            payload.addProperty("activationCode", e.activationCode);
            return BackendServer.ok(payload);
        });
    }

    private static String minVersion(BackendServer s, String key, String os) {
        return s.settings.getProperty(key + "." + os.toLowerCase(Locale.ROOT));
    }

    /** Compares dotted versions number by number ("8.0.10" > "8.0.2"); text after the numbers is ignored. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.].*", "").split("\\."), y = b.replaceAll("[^0-9.].*", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }
}
