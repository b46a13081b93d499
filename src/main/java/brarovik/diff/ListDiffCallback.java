package brarovik.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * The old and new lists of a diff and their sizes; subclasses say when two rows are the same.
 */
abstract class ListDiffCallback<T> extends DiffUtil.Callback {
    protected final List<T> oldItems;
    protected final List<T> newItems;

    ListDiffCallback(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }
}
