/*
 * Stands in for the token provider server (tokenProvider.tokenProviderServer.url): POST provision
 * as the README (token core stand-in) gives it. For a registration code the backend issued and not yet provisioned, it
 * draws the 20-byte token secret and returns it encrypted under the AES key the client wrapped
 * with the provider's RSA key; 403 for an unknown or used code.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

final class TokenProviderEndpoints {
    private TokenProviderEndpoints() {}

    static void register(BackendServer s) {
        s.route("POST", "/tokenprovider/provision", BackendServer.Auth.NONE, call -> {
            if (!s.settings.getProperty("tokenprovider.keyId").equals(call.str("keyId"))) return text(400, "Unknown key id");
            Store.Enrollment e = call.store.enrollments.get(call.str("registrationId"));
            if (e == null || e.secret != null) return text(403, "Unknown or used registration code");
            byte[] secret = Crypto.randomBytes(20);
            String[] ivAndSecret;
            try {
                ivAndSecret = Crypto.provision(call.store.tokenProviderKey, call.str("wrappedKey"), secret);
            } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException ex) {
                return text(400, "Wrapped key unusable: " + ex.getMessage());
            }
            e.secret = secret;
            BackendServer.LOG.info("Provisioned token for registration code " + e.registrationCode);
            JsonObject o = new JsonObject();
            o.addProperty("iv", ivAndSecret[0]);
            o.addProperty("secret", ivAndSecret[1]);
            return new BackendServer.Raw(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static BackendServer.Raw text(int status, String message) {
        return new BackendServer.Raw(status, "text/plain", message.getBytes(StandardCharsets.UTF_8));
    }
}
