/*
 * Holds requester users, confirmation entries and an optional unread-notification count; the two
 * lists are required by the constructor.
 */
package brarovik.signing2;

import java.util.List;
import java.util.Objects;

import brarovik.util.Preconditions;

public class SignSummary {
    private List<ConfirmationEntry> confirmationEntries;
    private List<SignRequesterUser> signRequesterUsers;
    /**
     * Boxed, so an unknown count can be null; the constructor does not set it.
     */
    private Integer unreadNotificationsCount;

    /**
     * Both lists are required, and a null one throws NullPointerException. The lists are kept as
     * passed, not copied.
     */
    public SignSummary(final List<SignRequesterUser> signRequesterUsers, final List<ConfirmationEntry> confirmationEntries) {
        Objects.requireNonNull(signRequesterUsers);
        this.signRequesterUsers = signRequesterUsers;
        Objects.requireNonNull(confirmationEntries);
        this.confirmationEntries = confirmationEntries;
    }

    public List<ConfirmationEntry> getConfirmationEntries() {
        return this.confirmationEntries;
    }

    public List<SignRequesterUser> getSignRequesterUsers() {
        return this.signRequesterUsers;
    }

    public Integer getUnreadNotificationsCount() {
        return this.unreadNotificationsCount;
    }

    public void setUnreadNotificationsCount(final Integer unreadNotificationsCount) {
        // The condition holds for null or any value of zero or more. For -1 it is false, and the
        // outcome is up to Preconditions.checkArgument.
        Preconditions.checkArgument(unreadNotificationsCount == null || unreadNotificationsCount.intValue() >= 0);
        this.unreadNotificationsCount = unreadNotificationsCount;
    }
}
