package brarovik.signing2;

import java.util.List;

/**
 * The notifications tab's payload: the newest notification of each group, the sign requesters
 * they name and the unread count for the badge.
 */
public class NotificationGroups {
    private List<Notification> notificationGroups;
    private List<SignRequesterUser> signRequesterUsers;
    private Integer unreadNotificationsCount;

    public List<Notification> getNotificationGroups() {
        return notificationGroups;
    }

    public List<SignRequesterUser> getSignRequesterUsers() {
        return signRequesterUsers;
    }

    public Integer getUnreadNotificationsCount() {
        return unreadNotificationsCount;
    }
}
