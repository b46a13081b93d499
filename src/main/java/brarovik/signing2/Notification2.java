/*
 * Returns notifications together with a map from sruUUID strings to Sru records, so each
 * notification's sruUUID can be resolved to its Sru.
 */
package brarovik.signing2;

import java.util.List;
import java.util.Map;

public class Notification2 {
    private List<Notification> notifications;
    /**
     * A missing key yields null from Map.get.
     */
    private Map<String, Sru> sruUuidToSru;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public Map<String, Sru> getSruUuidToSru() {
        return sruUuidToSru;
    }

    public void setSruUuidToSru(Map<String, Sru> sruUuidToSru) {
        this.sruUuidToSru = sruUuidToSru;
    }
}
