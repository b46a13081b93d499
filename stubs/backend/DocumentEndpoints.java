/*
 * Stands in for the backend's document and sign envelope endpoints (brarovik/api SignEnvelopeApi,
 * SignerCertificateApi) and the PDF URL: pending confirmation entries, documents, digests and
 * groups; confirming envelopes only with an OTP over the TBS the app's document fragments build
 * (document digest, HTML or group visualization, prefixed by the certificate key id); rejecting,
 * archiving and the archive; imported documents; the signer's certificates; /pdfs/{contextId}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

final class DocumentEndpoints {
    private static final int MAX_UPLOAD = 10 * 1024 * 1024;
    private static final long IMPORT_LIFETIME = 7 * 24 * 3_600_000L;

    private DocumentEndpoints() {}

    private interface Action { Code apply(Store.User user, JsonObject env, JsonObject request); }

    static void register(BackendServer s) {
        s.route("GET", "/api/confirmationEntries", BackendServer.Auth.ACTIVE, call -> {
            Store.User user = call.instance.user;
            expire(user);
            JsonArray entries = new JsonArray();
            for (JsonObject g : user.groups.values()) {
                if ("PENDING".equals(groupStatus(user, g))) entries.add(entry(g, Store.str(g, "id"), "SIGN_ENVELOPE_GROUP", "PENDING"));
            }
            for (JsonObject e : user.envelopes.values()) {
                if (!e.has("groupId") && "PENDING".equals(Store.str(e, "status")) && !e.get("archived").getAsBoolean()) {
                    entries.add(entry(e, Store.str(e, "contextId"), "SIGN_ENVELOPE", "PENDING"));
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("signRequesterUsers", user.signRequesterUsers);
            payload.add("confirmationEntries", entries);
            payload.addProperty("unreadNotificationsCount", NotificationEndpoints.unread(user));
            return BackendServer.ok(payload);
        });

        s.route("GET", "/api/document/{contextId}", BackendServer.Auth.ANY, call -> {
            Store.User user = call.instance.user;
            expire(user);
            JsonObject env = user.envelopes.get(call.params.get("contextId"));
            JsonArray list = new JsonArray();
            if (env == null) return BackendServer.envelope(Code.NOT_FOUND, "No document " + call.params.get("contextId"), list, null);
            list.add(document(user, env));
            return BackendServer.ok(list);
        });

        s.route("GET", "/api/document/digest/{contextId}", BackendServer.Auth.ANY, call -> {
            Store.User user = call.instance.user;
            JsonObject env = user.envelopes.get(call.params.get("contextId"));
            if (env == null) return BackendServer.fail(Code.NOT_FOUND, "No document " + call.params.get("contextId"));
            return BackendServer.ok(Base64.getEncoder().encodeToString(call.store.envelopeData(user, env)));
        });

        s.route("PUT", "/api/document/{contextId}/archive", BackendServer.Auth.ACTIVE, call -> {
            JsonObject env = call.instance.user.envelopes.get(call.params.get("contextId"));
            if (env == null) return BackendServer.errorStatus(404, Code.NOT_FOUND, "No document " + call.params.get("contextId"));
            Code code = archive(call.instance.user, env, null);
            return code == Code.OK ? BackendServer.ok(null) : BackendServer.errorStatus(409, code, "Pending documents stay out of the archive");
        });

        s.route("GET", "/api/signEnvelopeGroups/{id}", BackendServer.Auth.ANY, call -> {
            Store.User user = call.instance.user;
            expire(user);
            JsonObject g = user.groups.get(call.params.get("id"));
            if (g == null) return BackendServer.fail(Code.SIGN_ENVELOPE_GROUP_NOT_FOUND, "No group " + call.params.get("id"));
            return BackendServer.ok(group(user, g));
        });

        s.route("POST", "/api/signEnvelopes", BackendServer.Auth.ACTIVE, call -> {
            byte[] pdf;
            try {
                pdf = Base64.getMimeDecoder().decode(String.valueOf(call.str("documentContentBase64")));
            } catch (IllegalArgumentException e) {
                return BackendServer.fail(Code.FILE_CONTENT_INVALID, "Content is not Base64");
            }
            if (pdf.length > MAX_UPLOAD) return BackendServer.fail(Code.FILE_TOO_LARGE, "Larger than " + MAX_UPLOAD + " bytes");
            if (pdf.length < 5 || !new String(pdf, 0, 5).equals("%PDF-")) return BackendServer.fail(Code.FILE_CONTENT_INVALID, "Not a PDF");
            String id = UUID.randomUUID().toString();
            JsonObject env = new JsonObject();
            env.addProperty("contextId", id);
            env.addProperty("title", call.str("documentFileName"));
            env.addProperty("fileName", call.str("documentFileName"));
            env.addProperty("requestType", "SIGN");
            // The user's own document: a provider with a blank id, which the app shows under its default provider name.
            JsonObject provider = new JsonObject();
            provider.addProperty("serviceProviderId", "");
            env.add("provider", provider);
            env.addProperty("confirmationLevel", "MOBILE_TOKEN");
            env.addProperty("signatureType", call.str("signatureType"));
            env.addProperty("signatureProfile", call.str("signatureProfile"));
            env.add("visibleSignaturePosition", call.body.get("visibleSignaturePosition"));
            env.addProperty("status", "PENDING");
            env.addProperty("createdTimestamp", System.currentTimeMillis());
            env.addProperty("statusModifiedTimestamp", System.currentTimeMillis());
            // The app lists every pending document with its expiry.
            env.addProperty("expirationTimestamp", System.currentTimeMillis() + IMPORT_LIFETIME);
            call.instance.user.pdfs.put(id, pdf);
            call.store.addEnvelope(call.instance.user, env);
            JsonObject payload = new JsonObject();
            payload.addProperty("idForSU", id);
            return BackendServer.ok(payload);
        });

        s.route("POST", "/api/signEnvelopes/confirm", BackendServer.Auth.ACTIVE, call -> {
            Store.Instance in = call.instance;
            boolean[] otpFailed = {false};
            JsonObject answer = process(in.user, call.body, "signEnvelopeConfirmations", (user, env, request) -> {
                if (!"PENDING".equals(Store.str(env, "status"))) return Code.WRONG_STATUS;
                String keyId = Store.str(request, "certificateKeyId");
                JsonObject cert = certificate(user, keyId);
                boolean blank = keyId == null || keyId.isBlank();
                if (!blank && cert == null || blank && "QUALIFIED_CERT".equals(Store.str(env, "confirmationLevel"))) return Code.SIGNER_USER_KEY_NOT_FOUND;
                if (cert != null && !valid(cert)) return Code.CLOUD_CERTIFICATE_EXPIRED;
                byte[] tbs = Store.tbs(call.store.envelopeData(user, env), keyId);
                if (!call.store.otpHolds(in, Crypto.question(tbs), Store.str(request, "otp"))) {
                    otpFailed[0] = true;
                    return Code.FORBIDDEN;
                }
                setStatus(env, "CONFIRMED");
                return Code.OK;
            });
            call.store.count(in, !otpFailed[0]);
            answer.addProperty("otpVerificationRemainingAttempts", call.store.attemptsLeft(in));
            return answer;
        });

        s.route("PUT", "/api/signEnvelopes/reject", BackendServer.Auth.ANY, call ->
                process(call.instance.user, call.body, "signEnvelopeRejections", (user, env, request) -> {
                    if (!"PENDING".equals(Store.str(env, "status"))) return Code.WRONG_STATUS;
                    setStatus(env, "REJECTED");
                    return Code.OK;
                }));

        s.route("PUT", "/api/signEnvelopes/archive", BackendServer.Auth.ANY, call ->
                process(call.instance.user, call.body, "signEnvelopesToArchive", DocumentEndpoints::archive));

        s.route("GET", "/api/archive/documents", BackendServer.Auth.ACTIVE, call -> BackendServer.ok(archived(call.instance.user, null)));

        s.route("GET", "/api/archive/documents/requesttypes/{requestTypes}", BackendServer.Auth.ACTIVE, call -> {
            // The app sends its filters in lower case ("login, sign"); LOGIN is the old name of AUTHENTICATE.
            List<String> types = Arrays.stream(call.params.get("requestTypes").split(",")).map(t -> t.trim().toUpperCase(java.util.Locale.ROOT))
                    .map(t -> t.equals("LOGIN") ? "AUTHENTICATE" : t).filter(t -> !t.isEmpty()).toList();
            if (types.isEmpty()) return BackendServer.fail(Code.NOT_PARSEABLE_REQUEST_TYPES, "No request types");
            return BackendServer.ok(archived(call.instance.user, types));
        });

        s.route("GET", "/api/signerUser/certificates", BackendServer.Auth.ANY, call -> {
            Store.User user = call.instance.user;
            String envelopeId = call.query.get("signEnvelopeIdForSU");
            if (envelopeId != null && !user.envelopes.containsKey(envelopeId) && !user.groups.containsKey(envelopeId)) {
                return BackendServer.fail(Code.SIGN_ENVELOPE_NOT_FOUND, "No sign envelope " + envelopeId);
            }
            JsonArray list = new JsonArray();
            for (JsonElement c : user.certificates) if (valid(c.getAsJsonObject())) list.add(c);
            return BackendServer.ok(list);
        });

        s.route("OPTIONS", "/pdfs/{contextId}", BackendServer.Auth.NONE, call -> new BackendServer.Raw(204, "text/plain", new byte[0]));
        s.route("GET", "/pdfs/{contextId}", BackendServer.Auth.NONE, call -> {
            for (Store.User user : call.store.users) {
                byte[] pdf = user.pdfs.get(call.params.get("contextId"));
                if (pdf != null) return new BackendServer.Raw(200, "application/pdf", pdf);
            }
            return new BackendServer.Raw(404, "text/plain", "No such PDF".getBytes());
        });
    }

    /**
     * Applies an action to each {idForSU} of the request list and answers SignEnvelopeResponse: the
     * per-envelope results and OK, PARTIALLY_ or NO_SUCCESSFULLY_PROCESSED_ELEMENTS.
     */
    private static JsonObject process(Store.User user, JsonObject body, String listName, Action action) {
        JsonArray requests = body.has(listName) && body.get(listName).isJsonArray() ? body.getAsJsonArray(listName) : new JsonArray();
        if (requests.isEmpty()) return BackendServer.fail(Code.BAD_REQUEST, listName + " is empty");
        expire(user);
        JsonObject results = new JsonObject();
        int done = 0;
        for (JsonElement r : requests) {
            JsonObject request = r.getAsJsonObject();
            String id = Store.str(request, "idForSU");
            JsonObject env = id == null ? null : user.envelopes.get(id);
            Code code = env == null ? Code.SIGN_ENVELOPE_NOT_FOUND : action.apply(user, env, request);
            if (code == Code.OK) done++;
            JsonObject result = new JsonObject();
            result.addProperty("statusCode", code.name());
            result.addProperty("statusCodeInt", code.value);
            result.addProperty("signEnvelopeStatus", env == null ? null : Store.str(env, "status"));
            results.add(String.valueOf(id), result);
        }
        Code code = done == requests.size() ? Code.OK : done == 0 ? Code.NO_SUCCESSFULLY_PROCESSED_ELEMENTS : Code.PARTIALLY_SUCCESSFULLY_PROCESSED_ELEMENTS;
        JsonObject payload = new JsonObject();
        payload.add("signEnvelopeProcessingResults", results);
        return BackendServer.envelope(code, code.name(), payload, null);
    }

    private static Code archive(Store.User user, JsonObject env, JsonObject request) {
        if ("PENDING".equals(Store.str(env, "status"))) return Code.WRONG_STATUS;
        env.addProperty("archived", true);
        return Code.OK;
    }

    private static void setStatus(JsonObject env, String status) {
        env.addProperty("status", status);
        env.addProperty("statusModifiedTimestamp", System.currentTimeMillis());
    }

    /** Pending envelopes past their expiration become EXPIRED. */
    private static void expire(Store.User user) {
        long now = System.currentTimeMillis();
        for (JsonObject e : user.envelopes.values()) {
            JsonObject g = e.has("groupId") ? user.groups.get(Store.str(e, "groupId")) : null;
            JsonElement exp = (g != null ? g : e).get("expirationTimestamp");
            if ("PENDING".equals(Store.str(e, "status")) && exp != null && exp.getAsLong() < now) setStatus(e, "EXPIRED");
        }
    }

    /** ArchivedDocuments: every envelope that is archived or no longer pending, optionally by request type. */
    private static JsonObject archived(Store.User user, List<String> requestTypes) {
        expire(user);
        JsonArray docs = new JsonArray();
        for (JsonObject e : user.envelopes.values()) {
            boolean in = e.get("archived").getAsBoolean() || !"PENDING".equals(Store.str(e, "status"));
            if (in && (requestTypes == null || requestTypes.contains(Store.str(e, "requestType")))) docs.add(document(user, e));
        }
        JsonObject payload = new JsonObject();
        payload.add("documents", docs);
        payload.addProperty("unreadNotificationsCount", NotificationEndpoints.unread(user));
        return payload;
    }

    /** Document2 of an envelope; a PDF one lists its file with the hash, an HTML one carries the html. */
    static JsonObject document(Store.User user, JsonObject env) {
        JsonObject d = env.deepCopy();
        for (String internal : new String[] {"archived", "groupId", "fileName", "originalDocumentHashBytesBase64", "signatureProfile", "visibleSignaturePosition"}) d.remove(internal);
        d.add("timestamp", env.get("createdTimestamp"));
        JsonObject cert = certificate(user, Store.str(env, "certificateKeyId"));
        d.add("certificateInfo", cert == null ? null : cert.get("certificateInfo"));
        d.add("documents", files(env));
        return d;
    }

    private static JsonArray files(JsonObject env) {
        JsonArray files = new JsonArray();
        if (!env.has("html")) {
            JsonObject f = new JsonObject();
            f.add("fileName", env.get("fileName"));
            f.add("originalDocumentHashBytesBase64", env.get("originalDocumentHashBytesBase64"));
            f.add("signatureType", env.get("signatureType"));
            files.add(f);
        }
        return files;
    }

    /** ConfirmationDetail of a group with its SignEnvelopes. */
    private static JsonObject group(Store.User user, JsonObject g) {
        JsonObject d = g.deepCopy();
        String id = Store.str(g, "id");
        d.remove("id");
        JsonArray envelopes = new JsonArray();
        for (JsonObject e : user.envelopes.values()) {
            if (!id.equals(Store.str(e, "groupId"))) continue;
            JsonObject se = new JsonObject();
            se.add("idforSU", e.get("contextId"));
            for (String f : new String[] {"title", "status", "statusModifiedTimestamp", "html"}) se.add(f, e.get(f));
            if (e.has("html")) se.addProperty("visualizationBytesBase64", Base64.getEncoder().encodeToString(Store.str(e, "html").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            se.add("documents", files(e));
            envelopes.add(se);
        }
        d.add("signEnvelopes", envelopes);
        d.addProperty("status", groupStatus(user, g));
        d.addProperty("sdkCommunicator", false);
        d.add("certificateData", certificate(user, Store.str(g, "certificateKeyId")));
        d.remove("certificateKeyId");
        for (JsonElement sru : user.signRequesterUsers) {
            if (sru.getAsJsonObject().get("signRequesterUserUid").equals(g.get("signRequesterUserUid"))) d.add("signRequesterUser", sru);
        }
        return d;
    }

    /** PENDING while any member is pending, else the first member's status. */
    private static String groupStatus(Store.User user, JsonObject g) {
        String first = null;
        for (JsonObject e : user.envelopes.values()) {
            if (!Store.str(g, "id").equals(Store.str(e, "groupId"))) continue;
            if ("PENDING".equals(Store.str(e, "status"))) return "PENDING";
            if (first == null) first = Store.str(e, "status");
        }
        return first == null ? "PENDING" : first;
    }

    private static JsonObject entry(JsonObject src, String id, String type, String status) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("type", type);
        e.addProperty("status", status);
        for (String f : new String[] {"title", "createdTimestamp", "expirationTimestamp", "statusModifiedTimestamp", "signRequesterUserUid", "sruApplicationId", "onBehalfOf", "consents"}) {
            e.add(f, src.get(f));
        }
        return e;
    }

    /** The user's Certificate {certificateKeyId, certificateInfo} with this key id, or null. */
    static JsonObject certificate(Store.User user, String keyId) {
        for (JsonElement c : user.certificates) {
            if (keyId != null && keyId.equals(Store.str(c.getAsJsonObject(), "certificateKeyId"))) return c.getAsJsonObject();
        }
        return null;
    }

    /** Not expired: certificateInfo.validTo (epoch millis) lies ahead. */
    private static boolean valid(JsonObject cert) {
        JsonElement validTo = Store.obj(cert, "certificateInfo").get("validTo");
        return validTo == null || validTo.isJsonNull() || validTo.getAsLong() > System.currentTimeMillis();
    }
}
