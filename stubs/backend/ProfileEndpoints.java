/*
 * Stands in for the backend's profile endpoints (brarovik/api ProfileApi, PushNotificationApi): the
 * user's profile, validating and saving contact data (saved only with an OTP over the same
 * key=value text the app's SaveProfileDataBuilder signs), sharing selected data as vCard/xCard in
 * Base64 (with an OTP over the ClientProfileBuilder text), aliases and the push notification id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class ProfileEndpoints {
    private ProfileEndpoints() {}

    static void register(BackendServer s) {
        s.route("GET", "/api/profile", BackendServer.Auth.ACTIVE, call -> BackendServer.ok(profile(call.instance.user)));

        s.route("POST", "/api/profile/saveProfileData", BackendServer.Auth.ACTIVE, call -> {
            Store.User user = call.instance.user;
            JsonObject item = call.body.deepCopy();
            item.remove("otp");
            JsonObject messages = validate(call.store, user, item);
            JsonObject payload = new JsonObject();
            payload.add("validatedObject", item);
            payload.addProperty("result", messages.size() == 0 ? "OK" : "FAILED");
            payload.add("messages", messages);
            if (messages.has("halAlias") && "DUPLICATE".equals(Store.str(messages.getAsJsonObject("halAlias"), "resultCode"))) {
                return BackendServer.envelope(Code.CONFLICT, "Alias already taken", payload, null);
            }
            if (call.body.has("justValidate") && call.body.get("justValidate").getAsBoolean()) return BackendServer.ok(payload);
            if (messages.size() > 0) return BackendServer.envelope(Code.BAD_REQUEST, "Profile data invalid", payload, null);
            JsonObject failed = call.store.otpFailure(call.instance, Crypto.question(saveTbs(item).getBytes(StandardCharsets.UTF_8)), call.str("otp"));
            if (failed != null) return failed;
            JsonObject contact = Store.obj(user.client, "contact");
            if (contact == null) user.client.add("contact", contact = new JsonObject());
            for (String f : new String[] {"email", "mobilePhone", "deliveryAddress"}) contact.add(f, item.get(f));
            if (Store.str(item, "halAlias") != null) user.client.addProperty("halAlias", Store.str(item, "halAlias"));
            return BackendServer.envelope(Code.OK, "OK", payload, call.store.attemptsLeft(call.instance));
        });

        s.route("POST", "/api/profile/shareData", BackendServer.Auth.ACTIVE, call -> {
            Store.User user = call.instance.user;
            JsonObject selector = Store.obj(call.body, "selector");
            String keyId = call.str("certificateKeyId");
            JsonObject cert = DocumentEndpoints.certificate(user, keyId);
            if (keyId != null && cert == null) return BackendServer.fail(Code.SIGNER_USER_KEY_NOT_FOUND, "No certificate " + keyId);
            Map<String, String> ours, theirs;
            try {
                ours = shareProperties(user.client, selector, Store.obj(cert, "certificateInfo"));
                theirs = shareProperties(Store.obj(Store.obj(call.body, "clientProfile"), "client"), selector, Store.obj(cert, "certificateInfo"));
            } catch (IllegalStateException e) {
                return BackendServer.fail(Code.BAD_REQUEST, e.getMessage());
            }
            if (!ours.equals(theirs)) return BackendServer.fail(Code.CHANGED_DATA, "Profile data changed");
            byte[] tbs = Store.tbs(text(ours).getBytes(StandardCharsets.UTF_8), keyId);
            JsonObject failed = call.store.otpFailure(call.instance, Crypto.question(tbs), call.str("otp"));
            if (failed != null) return failed;
            JsonObject payload = new JsonObject();
            payload.addProperty("vCard", Base64.getEncoder().encodeToString(vCard(ours).getBytes(StandardCharsets.UTF_8)));
            payload.addProperty("xCard", Base64.getEncoder().encodeToString(xCard(ours).getBytes(StandardCharsets.UTF_8)));
            return BackendServer.envelope(Code.OK, "OK", payload, call.store.attemptsLeft(call.instance));
        });

        s.route("POST", "/api/profile/savePushNotificationId", BackendServer.Auth.ANY, call -> {
            if (call.str("id") == null || call.str("id").isBlank()) return BackendServer.fail(Code.BAD_REQUEST, "id missing");
            call.instance.user.pushNotificationId = call.str("pushNotificationType") + ":" + call.str("id");
            BackendServer.LOG.info("Push notification id " + call.instance.user.pushNotificationId + " saved for app instance " + call.instance.clientUuid);
            return BackendServer.ok(null);
        });

        s.route("POST", "/api/alias", BackendServer.Auth.ANY, call -> {
            String alias = call.str("alias"), type = call.str("type");
            if (alias == null || alias.isBlank() || type == null) return BackendServer.fail(Code.BAD_REQUEST, "alias and type required");
            Store.User owner = call.store.userByAlias(alias);
            if (owner != null && owner != call.instance.user) return BackendServer.fail(Code.CONFLICT, "Alias already taken");
            call.instance.user.aliases.put(type, alias);
            return BackendServer.ok(null);
        });
    }

    /** ProfileData: the client and the infos of the user's certificates. */
    static JsonObject profile(Store.User user) {
        JsonObject o = new JsonObject();
        o.add("client", user.client);
        JsonArray infos = new JsonArray();
        for (JsonElement c : user.certificates) infos.add(c.getAsJsonObject().get("certificateInfo"));
        o.add("certificates", infos);
        return o;
    }

    /** Field checks of saveProfileData: field key -> {resultCode}. */
    private static JsonObject validate(Store store, Store.User user, JsonObject item) {
        JsonObject messages = new JsonObject();
        String email = Store.str(item, "email"), phone = Store.str(item, "mobilePhone"), alias = Store.str(item, "halAlias");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) result(messages, "email", "INVALID_FORMAT");
        if (phone != null && !phone.isEmpty() && !phone.replace(" ", "").matches("\\+?[0-9]{6,15}")) result(messages, "mobilePhone", "INVALID_FORMAT");
        if (alias != null && !alias.matches("[A-Za-z0-9._-]{3,30}")) result(messages, "halAlias", "INVALID_FORMAT");
        else if (alias != null && store.userByAlias(alias) != null && store.userByAlias(alias) != user) result(messages, "halAlias", "DUPLICATE");
        JsonObject address = Store.obj(item, "deliveryAddress");
        if (address != null) {
            for (String f : new String[] {"address", "zip", "city", "country"}) {
                String v = Store.str(address, f);
                if (v == null || v.isBlank()) result(messages, "deliveryAddress." + f, "REQUIRED");
            }
        }
        return messages;
    }

    private static void result(JsonObject messages, String key, String code) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        messages.add(key, r);
    }

    /** The SaveProfileDataBuilder text: deliveryAddress.*, email, mobilePhone, halAlias; sorted; empty values left out. */
    static String saveTbs(JsonObject item) {
        Map<String, String> p = new TreeMap<>();
        JsonObject address = Store.obj(item, "deliveryAddress");
        if (address != null) addAddress(p, "deliveryAddress.", address);
        for (String f : new String[] {"email", "mobilePhone", "halAlias"}) put(p, f, Store.str(item, f));
        return text(p);
    }

    /** The ClientProfileBuilder properties for a selector; throws IllegalStateException when a selected field is missing. */
    static Map<String, String> shareProperties(JsonObject client, JsonObject selector, JsonObject certInfo) {
        Map<String, String> p = new TreeMap<>();
        JsonObject cs = Store.obj(selector, "client");
        if (cs != null) {
            if (client == null) throw new IllegalStateException("client is null");
            if (flag(cs, "address")) addAddress(p, "client.address.", required(Store.obj(client, "address"), "client.address"));
            JsonObject contactSelector = Store.obj(cs, "contact");
            if (contactSelector != null) {
                JsonObject contact = required(Store.obj(client, "contact"), "client.contact");
                if (flag(contactSelector, "deliveryAddress")) addAddress(p, "client.contact.deliveryAddress.", required(Store.obj(contact, "deliveryAddress"), "deliveryAddress"));
                if (flag(contactSelector, "email")) put(p, "client.contact.email", notBlank(contact, "email"));
                if (flag(contactSelector, "mobilePhone")) put(p, "client.contact.mobilePhone", notBlank(contact, "mobilePhone"));
            }
            if (flag(cs, "dateOfBirth")) put(p, "client.dateOfBirth", notBlank(client, "dateOfBirth"));
            if (flag(cs, "halAlias")) put(p, "client.halAlias", notBlank(client, "halAlias"));
            if (flag(cs, "name")) {
                put(p, "client.firstName", notBlank(client, "firstName"));
                put(p, "client.lastName", notBlank(client, "lastName"));
            }
            if (flag(cs, "personalDocument")) {
                JsonObject doc = required(Store.obj(client, "personalDocument"), "client.personalDocument");
                for (String f : new String[] {"type", "docNumber", "issuer", "validTo"}) put(p, "client.personalDocument." + f, Store.str(doc, f));
            }
            if (flag(cs, "taxNumber")) put(p, "client.taxNumber", notBlank(client, "taxNumber"));
            if (flag(cs, "personalIdentificationNumber")) put(p, "client.personalIdentificationNumber", notBlank(client, "personalIdentificationNumber"));
        }
        if (flag(selector, "certificate")) {
            required(certInfo, "certificate used for signing");
            put(p, "certificate.issuer", Store.str(certInfo, "issuer"));
            put(p, "certificate.serial", Store.str(certInfo, "serial"));
        }
        return p;
    }

    private static boolean flag(JsonObject o, String f) {
        return o != null && o.has(f) && o.get(f).isJsonPrimitive() && o.get(f).getAsBoolean();
    }

    private static JsonObject required(JsonObject o, String name) {
        if (o == null) throw new IllegalStateException(name + " is null");
        return o;
    }

    private static String notBlank(JsonObject o, String f) {
        String v = Store.str(o, f);
        if (v == null || v.isBlank()) throw new IllegalStateException(f + " is blank");
        return v;
    }

    private static void addAddress(Map<String, String> p, String prefix, JsonObject a) {
        for (String f : new String[] {"address", "zip", "city", "country"}) put(p, prefix + f, Store.str(a, f));
    }

    private static void put(Map<String, String> p, String key, String value) {
        if (value != null && !value.isEmpty()) p.put(key, value);
    }

    static String text(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        p.forEach((k, v) -> s.append(k).append('=').append(v).append('\n'));
        return s.toString();
    }

    private static final Map<String, String> VCARD = Map.of("client.dateOfBirth", "BDAY", "client.halAlias", "NICKNAME", "client.contact.email", "EMAIL", "client.contact.mobilePhone", "TEL;TYPE=cell");

    static String vCard(Map<String, String> p) {
        StringBuilder s = new StringBuilder("BEGIN:VCARD\r\nVERSION:4.0\r\n");
        if (p.containsKey("client.firstName")) s.append("N:").append(p.get("client.lastName")).append(';').append(p.get("client.firstName")).append(";;;\r\n")
                .append("FN:").append(p.get("client.firstName")).append(' ').append(p.get("client.lastName")).append("\r\n");
        p.forEach((k, v) -> {
            if (!k.endsWith("Name")) s.append(VCARD.getOrDefault(k, "X-" + k.replace('.', '-').toUpperCase())).append(':').append(v.replace("\n", "\\n")).append("\r\n");
        });
        return s.append("END:VCARD\r\n").toString();
    }

    static String xCard(Map<String, String> p) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vcards xmlns=\"urn:ietf:params:xml:ns:vcard-4.0\"><vcard>");
        p.forEach((k, v) -> s.append("<x-").append(k.replace('.', '-')).append("><text>")
                .append(v.replace("&", "&amp;").replace("<", "&lt;")).append("</text></x-").append(k.replace('.', '-')).append('>'));
        return s.append("</vcard></vcards>").toString();
    }
}
