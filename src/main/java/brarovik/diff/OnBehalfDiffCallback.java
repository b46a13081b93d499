package brarovik.diff;

import java.util.List;
import java.util.Objects;

import brarovik.signing2.Notification;
import brarovik.signing2.SignRequesterUser;

/**
 * Diff of the notification groups: a group is one sign requester and on-behalf-of tax number; its
 * row is unchanged when the newest notification's title, time and status are, and the sign
 * requesters did not change in number.
 */
public class OnBehalfDiffCallback extends ListDiffCallback<Notification> {
    private final List<SignRequesterUser> oldRequesters;
    private final List<SignRequesterUser> newRequesters;

    public OnBehalfDiffCallback(List<Notification> oldItems, List<Notification> newItems, List<SignRequesterUser> oldRequesters, List<SignRequesterUser> newRequesters) {
        super(oldItems, newItems);
        this.oldRequesters = oldRequesters;
        this.newRequesters = newRequesters;
    }

    static boolean sameContents(Notification a, Notification b) {
        return Objects.equals(a.getTitle(), b.getTitle())
                && Objects.equals(a.getCreatedTimestamp(), b.getCreatedTimestamp())
                && Objects.equals(a.getStatus(), b.getStatus());
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        Notification a = oldItems.get(oldPosition), b = newItems.get(newPosition);
        return Objects.equals(a.getSruUUID(), b.getSruUUID()) && Objects.equals(a.getOnBehalfOfCTaxNo(), b.getOnBehalfOfCTaxNo());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return sameContents(oldItems.get(oldPosition), newItems.get(newPosition))
                && oldRequesters.size() == newRequesters.size();
    }
}
