/*
 * Concrete binding for a layout whose root is a ScrollView holding a RecyclerView. It has no
 * bindable variables, so its dirty flag only shows whether a pass is pending. invalidateAll sets
 * the single bit, and executeBindings just clears it.
 */
package brarovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.ViewDataBinding;
import brarovik.binding.DataBindingComponent;

public class ScrollContentBinding extends RecyclerListBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    public long dirtyFlags;
    @NonNull
    public final ScrollView scrollView;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // The recycler view's id takes slot 1 of the two slots; slot 0 is the root ScrollView.
        viewIdIndexes.put(R.id.recycler_view, 1);
    }

    public ScrollContentBinding(@Nullable  DataBindingComponent DataBindingComponent, @NonNull  View view) {
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 2, includedLayouts, viewIdIndexes));
    }

    public ScrollContentBinding(DataBindingComponent DataBindingComponent, View view, Object[] bindings) {
        super(DataBindingComponent, view, 0, (RecyclerView) bindings[1]);
        // invalidateAll at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable  Object obj) {
        // There are no variables; any id returns true and the value is ignored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound. Clearing the flags makes hasPendingBindings return false until the
        // next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
