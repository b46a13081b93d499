/*
 * Declares the binding for the personal details layout: twelve ListViewItem rows, an enabled flag
 * and a PersonalInfo value that subclasses must push into the views through the abstract setters.
 * Every static inflate and bind overload ends in ViewDataBinding with R.layout.personal_details,
 * and the overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * instead. Callers get an instance from these factories and then call setPersonalInfo and
 * setEnabled; the two getters only read back the last stored values.
 */
package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.ListViewItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.Bindable;
import brarovik.binding.DataBindingUtil;
import brarovik.binding.ViewDataBinding;
import brarovik.signing2.PersonalInfo;

/**
 * Holds the views and state; subclasses supply the logic that turns the state into view updates.
 */
public abstract class PersonalDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ListViewItem addressItem;
    @NonNull
    public final ListViewItem dateOfBirthItem;
    @NonNull
    public final ListViewItem deliveryAddressItem;
    @NonNull
    public final ListViewItem issuerItem;
    @NonNull
    public final ListViewItem validToItem;
    @NonNull
    public final ListViewItem emailItem;
    @NonNull
    public final ListViewItem mobilePhoneItem;
    @NonNull
    public final ListViewItem docNumberItem;
    @NonNull
    public final ListViewItem personalDocumentItem;
    @NonNull
    public final ListViewItem personalIdNumberItem;
    @NonNull
    public final ListViewItem taxNumberItem;
    @NonNull
    public final ListViewItem halAliasItem;
    /**
     * Last value given to setEnabled; isEnabled reads it without touching the views.
     */
    @Bindable
    public boolean mEnabled;
    /**
     * Last PersonalInfo given to setPersonalInfo, may be null; the getter returns it as stored.
     */
    @Bindable
    public PersonalInfo mPersonalInfo;

    /**
     * The row parameters are positional, so a subclass must pass each view in this exact order or
     * rows receive the wrong data.
     */
    public PersonalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ListViewItem addressItem, ListViewItem dateOfBirthItem, ListViewItem deliveryAddressItem, ListViewItem issuerItem, ListViewItem validToItem, ListViewItem emailItem, ListViewItem mobilePhoneItem, ListViewItem docNumberItem, ListViewItem personalDocumentItem, ListViewItem personalIdNumberItem, ListViewItem taxNumberItem, ListViewItem halAliasItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressItem = addressItem;
        this.dateOfBirthItem = dateOfBirthItem;
        this.deliveryAddressItem = deliveryAddressItem;
        this.issuerItem = issuerItem;
        this.validToItem = validToItem;
        this.emailItem = emailItem;
        this.mobilePhoneItem = mobilePhoneItem;
        this.docNumberItem = docNumberItem;
        this.personalDocumentItem = personalDocumentItem;
        this.personalIdNumberItem = personalIdNumberItem;
        this.taxNumberItem = taxNumberItem;
        this.halAliasItem = halAliasItem;
    }

    /**
     * Implementations store the flag and schedule a rebind rather than updating views here.
     */
    public abstract void setEnabled(boolean enabled);

    public boolean isEnabled() {
        return this.mEnabled;
    }

    @Nullable
    public PersonalInfo getPersonalInfo() {
        return this.mPersonalInfo;
    }

    /**
     * Accepts null, in which case an implementation is expected to show every row as not set.
     */
    public abstract void setPersonalInfo(@Nullable PersonalInfo personalInfo);

    @NonNull
    public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if inflateInternal builds the concrete binding registered for this
        // layout.
        return (PersonalDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.personal_details, root, attachToRoot, component);
    }

    @NonNull
    public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (PersonalDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.personal_details, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static PersonalDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PersonalDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (PersonalDetailsBinding) ViewDataBinding.bind(component, view, R.layout.personal_details);
    }
}
