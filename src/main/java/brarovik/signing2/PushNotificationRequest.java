/*
 * Sends a push notification id and its type, both as strings.
 */
package brarovik.signing2;

public class PushNotificationRequest {
    private String id;
    /**
     * A free string; no fixed set of types is enforced here.
     */
    private String pushNotificationType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPushNotificationType() {
        return pushNotificationType;
    }

    public void setPushNotificationType(String pushNotificationType) {
        this.pushNotificationType = pushNotificationType;
    }
}
