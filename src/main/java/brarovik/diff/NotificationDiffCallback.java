package brarovik.diff;

import java.util.List;
import java.util.Objects;

import brarovik.signing2.Notification;
import brarovik.signing2.Sru;

/**
 * Diff of a notification list: the same item is the same idForSU; its contents are the same when
 * title, time and status are, and the sign requesters it may name did not change in number.
 */
public class NotificationDiffCallback extends ListDiffCallback<Notification> {
    private final List<Sru> oldSrus;
    private final List<Sru> newSrus;

    public NotificationDiffCallback(List<Notification> oldItems, List<Notification> newItems, List<Sru> oldSrus, List<Sru> newSrus) {
        super(oldItems, newItems);
        this.oldSrus = oldSrus;
        this.newSrus = newSrus;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Objects.equals(oldItems.get(oldPosition).getIdForSU(), newItems.get(newPosition).getIdForSU());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return OnBehalfDiffCallback.sameContents(oldItems.get(oldPosition), newItems.get(newPosition))
                && oldSrus.size() == newSrus.size();
    }
}
