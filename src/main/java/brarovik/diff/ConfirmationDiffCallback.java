package brarovik.diff;

import java.util.List;
import java.util.Objects;

import brarovik.signing2.ConfirmationEntry;
import brarovik.signing2.SignRequesterUser;

/**
 * Diff of the new documents list: a row is the same entry when its id is, and unchanged when its
 * title, status and times are and the sign requesters did not change in number.
 */
public class ConfirmationDiffCallback extends ListDiffCallback<ConfirmationEntry> {
    private final List<SignRequesterUser> oldUsers;
    private final List<SignRequesterUser> newUsers;

    public ConfirmationDiffCallback(List<ConfirmationEntry> oldItems, List<ConfirmationEntry> newItems, List<SignRequesterUser> oldUsers, List<SignRequesterUser> newUsers) {
        super(oldItems, newItems);
        this.oldUsers = oldUsers;
        this.newUsers = newUsers;
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Objects.equals(oldItems.get(oldPosition).getId(), newItems.get(newPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        ConfirmationEntry a = oldItems.get(oldPosition), b = newItems.get(newPosition);
        return oldUsers.size() == newUsers.size()
                && Objects.equals(a.getTitle(), b.getTitle())
                && Objects.equals(a.getStatus(), b.getStatus())
                && Objects.equals(a.getExpirationTimestamp(), b.getExpirationTimestamp())
                && Objects.equals(a.getStatusModifiedTimestamp(), b.getStatusModifiedTimestamp());
    }
}
