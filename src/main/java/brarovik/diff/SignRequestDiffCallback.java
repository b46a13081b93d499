package brarovik.diff;

import java.util.List;
import java.util.Objects;

import brarovik.signing2.Document2;

/**
 * Diff of the archive list: a row is the same document when its context id is, and unchanged
 * when its title, status and status time are.
 */
public class SignRequestDiffCallback extends ListDiffCallback<Document2> {

    public SignRequestDiffCallback(List<Document2> oldItems, List<Document2> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Objects.equals(oldItems.get(oldPosition).getContextId(), newItems.get(newPosition).getContextId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Document2 a = oldItems.get(oldPosition), b = newItems.get(newPosition);
        return Objects.equals(a.getTitle(), b.getTitle())
                && Objects.equals(a.getStatus(), b.getStatus())
                && Objects.equals(a.getStatusModifiedTimestamp(), b.getStatusModifiedTimestamp());
    }
}
