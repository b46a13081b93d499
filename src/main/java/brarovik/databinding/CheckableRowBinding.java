/*
 * Shows one text value, the label, in the row's hint TextView, and substitutes a placeholder
 * string when the label is null or empty. Setting the label or calling invalidateAll sets a dirty
 * bit and requests a rebind. executeBindings later takes and clears the bits under the object's
 * lock, then writes the text through TextBindingAdapter. The constructor reads four view slots and
 * passes the checkbox, title and hint views to the superclass.
 */
package brarovik.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.bindingadapters.TextBindingAdapter;
import brarovik.binding.ViewDataBinding;
import brarovik.binding.DataBindingComponent;

public class CheckableRowBinding extends ConsentCheckboxBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    public long dirtyFlags;
    @NonNull
    public final LinearLayout containerLayout;

    static {
        includedLayouts = null;
        // The two ids get slots 2 and 3, which the constructor casts to the checkbox and title
        // views. Slots 0 and 1 hold the container and the hint view.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.chk_detail, 2);
        viewIdIndexes.put(R.id.tv_detail_title, 3);
    }

    public CheckableRowBinding(@Nullable  DataBindingComponent DataBindingComponent, @NonNull  View view) {
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 4, includedLayouts, viewIdIndexes));
    }

    public CheckableRowBinding(DataBindingComponent DataBindingComponent, View view, Object[] bindings) {
        super(DataBindingComponent, view, 0, (AppCompatCheckBox) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // invalidateAll at the end of the constructor replaces this value with 2 and schedules the
        // first binding pass.
        this.dirtyFlags = -1;
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.hintText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setLabel(@Nullable  String label) {
        this.label = label;
        synchronized (this) {
            // Bit 1 means the label changed. The lock stops this read-modify-write from racing the
            // snapshot taken in executeBindings.
            this.dirtyFlags |= 1;
        }
        // Property id 3 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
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
        if (3 != i) {
            return false;
        }
        setLabel((String) obj);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean labelEmpty;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String label = this.label;
        // Mask 3 is true for either the label bit or the invalidateAll bit. Bits 4 and 8 only
        // record which emptiness branch was taken.
        if ((flags & 3) != 0) {
            labelEmpty = TextUtils.isEmpty(label);
            if ((flags & 3) != 0) {
                flags = labelEmpty ? flags | 8 : flags | 4;
            }
        } else {
            labelEmpty = false;
        }
        if ((flags & 3) != 0) {
            // An empty label is replaced by the placeholder text
            if (labelEmpty) {
                // For example, null or "" shows the placeholder, while "Name" is written
                // unchanged.
                label = hintText.getResources().getString(R.string.empty_value_placeholder);
            }
        } else {
            label = null;
        }
        if ((flags & 3) != 0) {
            TextBindingAdapter.setText(hintText, label);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
