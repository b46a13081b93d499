/*
 * Stands in for the backend's notification endpoints (brarovik/api NotificationApi): lists by sign
 * requester and company, groups (latest per requester and company), single notifications and their
 * read state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

final class NotificationEndpoints {
    private NotificationEndpoints() {}

    static void register(BackendServer s) {
        s.route("GET", "/api/notifications", BackendServer.Auth.ACTIVE, call -> {
            Store.User user = call.instance.user;
            String sru = call.query.get("sruUuid"), taxNo = call.query.get("onBehalfOfCTaxNo");
            boolean sruNull = Boolean.parseBoolean(call.query.get("sruUuidNull"));
            JsonArray list = new JsonArray();
            for (JsonObject n : newestFirst(user)) {
                String nSru = Store.str(n, "sruUUID");
                if ((sruNull ? nSru == null : sru == null || sru.equals(nSru)) && (taxNo == null || taxNo.equals(Store.str(n, "onBehalfOfCTaxNo")))) list.add(n);
            }
            return BackendServer.ok(notifications(user, list));
        });

        s.route("GET", "/api/notification/{idForSU}", BackendServer.Auth.ANY, call -> {
            JsonObject n = call.instance.user.notifications.get(call.params.get("idForSU"));
            if (n == null) return BackendServer.fail(Code.NOTIFICATION_NOT_FOUND, "No notification " + call.params.get("idForSU"));
            JsonArray list = new JsonArray();
            list.add(n);
            return BackendServer.ok(notifications(call.instance.user, list));
        });

        s.route("GET", "/api/notificationGroups", BackendServer.Auth.ACTIVE, call -> {
            Store.User user = call.instance.user;
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject n : newestFirst(user)) latest.putIfAbsent(Store.str(n, "sruUUID") + "|" + Store.str(n, "onBehalfOfCTaxNo"), n);
            JsonArray groups = new JsonArray();
            latest.values().forEach(groups::add);
            JsonObject payload = new JsonObject();
            payload.add("notificationGroups", groups);
            payload.add("signRequesterUsers", user.signRequesterUsers);
            payload.addProperty("unreadNotificationsCount", unread(user));
            return BackendServer.ok(payload);
        });

        s.route("PUT", "/api/notification/{idForSU}/confirmreading", BackendServer.Auth.ANY, call -> {
            JsonObject n = call.instance.user.notifications.get(call.params.get("idForSU"));
            if (n == null) return BackendServer.errorStatus(404, Code.NOTIFICATION_NOT_FOUND, "No notification " + call.params.get("idForSU"));
            n.addProperty("status", "READ_BY_USER");
            n.addProperty("readTimestamp", System.currentTimeMillis());
            JsonObject payload = new JsonObject();
            payload.add("idForSU", n.get("idForSU"));
            payload.add("status", n.get("status"));
            payload.add("readTimestamp", n.get("readTimestamp"));
            return BackendServer.ok(payload);
        });
    }

    /** Notification2: the notifications and the sign requesters they name (Sru, company by name), by UUID. */
    private static JsonObject notifications(Store.User user, JsonArray list) {
        JsonObject srus = new JsonObject();
        for (JsonElement n : list) {
            String uuid = Store.str(n.getAsJsonObject(), "sruUUID");
            for (JsonElement sru : user.signRequesterUsers) {
                JsonObject o = sru.getAsJsonObject();
                if (!Objects.equals(uuid, Store.str(o, "signRequesterUserUid"))) continue;
                // Sru: the requester with its company as a plain name
                JsonObject out = o.deepCopy();
                if (o.has("company") && o.get("company").isJsonObject()) out.add("company", o.getAsJsonObject("company").get("name"));
                srus.add(uuid, out);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("notifications", list);
        payload.add("sruUuidToSru", srus);
        return payload;
    }

    private static Iterable<JsonObject> newestFirst(Store.User user) {
        return user.notifications.values().stream()
                .sorted((a, b) -> Long.compare(b.get("createdTimestamp").getAsLong(), a.get("createdTimestamp").getAsLong())).toList();
    }

    static int unread(Store.User user) {
        int n = 0;
        for (JsonObject o : user.notifications.values()) if (!"READ_BY_USER".equals(Store.str(o, "status")) && !"ERROR".equals(Store.str(o, "status"))) n++;
        return n;
    }
}
