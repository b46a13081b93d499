package brarovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.DataBindingComponent;
import brarovik.binding.ViewDataBinding;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ProfileData;

/**
 * Concrete binding for pin_verification: slot 0 is the root, slot 1 the submit button, slots 2 to
 * 13 the detail rows (tagged binding_N), slot 14 the PIN view and slot 15 the divider. It keeps the
 * PIN code and the two models; the rows are filled by the fragment.
 */
public class ShareDataStep2Binding extends PinVerificationBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdIndexes.put(R.id.submit_button, 1);
        viewIdIndexes.put(R.id.pin_view, 14);
        viewIdIndexes.put(R.id.divider, 15);
    }

    public ShareDataStep2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, includedLayouts, viewIdIndexes));
    }

    public ShareDataStep2Binding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[1], (DetailWithCheckBoxView) bindings[2], (DetailWithCheckBoxView) bindings[3], (DetailWithCheckBoxView) bindings[4], (DetailWithCheckBoxView) bindings[5], (DetailWithCheckBoxView) bindings[6], (DetailWithCheckBoxView) bindings[7], (DetailWithCheckBoxView) bindings[8], (DetailWithCheckBoxView) bindings[9], (DetailWithCheckBoxView) bindings[10], (DetailWithCheckBoxView) bindings[11], (DetailWithCheckBoxView) bindings[12], (EnterPinView) bindings[14], (View) bindings[15]);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setPinCode(@Nullable String pinCode) {
        this.pinCode = pinCode;
    }

    @Override
    public void setClientModel(@Nullable ProfileData profileData) {
        this.clientModel = profileData;
    }

    @Override
    public void setContactModel(@Nullable ClientProfileSelector clientProfileSelector) {
        this.contactModel = clientProfileSelector;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 5 is the client model and id 6 the contact model, as in ClientDetailsBinding.
        if (5 == variableId) {
            setClientModel((ProfileData) variable);
        } else if (6 == variableId) {
            setContactModel((ClientProfileSelector) variable);
        } else {
            return false;
        }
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
