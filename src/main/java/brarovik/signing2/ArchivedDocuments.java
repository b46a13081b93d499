/*
 * Returns a list of Document2 entries together with a count of unread notifications.
 */
package brarovik.signing2;

import java.util.List;

public class ArchivedDocuments {
    private List<Document2> documents;
    /**
     * Boxed Integer, so it is null when the count is not supplied rather than 0.
     */
    private Integer unreadNotificationsCount;

    public List<Document2> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document2> documents) {
        this.documents = documents;
    }

    public Integer getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }

    public void setUnreadNotificationsCount(Integer unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
    }
}
