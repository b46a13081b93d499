/*
 * Abstract base for the contact_form layout binding. It holds final references to a submit button,
 * ten detail rows and a radio group, plus two bindable model fields that subclasses update through
 * the abstract setters. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout and casts the result to
 * this type. Overloads without a component pass DataBindingUtil's default component.
 */
package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.ViewDataBinding;
import brarovik.binding.Bindable;
import brarovik.binding.DataBindingUtil;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ProfileData;

public abstract class ContactFormBinding extends ViewDataBinding {
    /**
     * ClientDetailsBinding assigns this in setClientModel and reads it in executeBindings to fill
     * the detail rows.
     */
    @Bindable
    public ProfileData clientModel;
    /**
     * Set through setContactModel; ClientDetailsBinding only stores it.
     */
    @Bindable
    public ClientProfileSelector contactModel;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final DetailWithCheckBoxView nameDetail;
    @NonNull
    public final DetailWithCheckBoxView phoneDetail;
    @NonNull
    public final DetailWithCheckBoxView emailDetail;
    @NonNull
    public final DetailWithCheckBoxView addressDetail;
    @NonNull
    public final DetailWithCheckBoxView idDetail;
    @NonNull
    public final DetailWithCheckBoxView documentDetail;
    @NonNull
    public final DetailWithCheckBoxView taxDetail;
    @NonNull
    public final DetailWithCheckBoxView birthDetail;
    @NonNull
    public final DetailWithCheckBoxView deliveryDetail;
    @NonNull
    public final DetailWithCheckBoxView aliasDetail;
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * The constructor only assigns fields. The position of each view argument decides which field
     * it lands in, so a subclass must pass its binding slots in exactly this order.
     */
    public ContactFormBinding(Object obj, View view, int fieldCount, Button button, DetailWithCheckBoxView nameDetail, DetailWithCheckBoxView phoneDetail, DetailWithCheckBoxView emailDetail, DetailWithCheckBoxView addressDetail, DetailWithCheckBoxView idDetail, DetailWithCheckBoxView documentDetail, DetailWithCheckBoxView taxDetail, DetailWithCheckBoxView birthDetail, DetailWithCheckBoxView deliveryDetail, DetailWithCheckBoxView aliasDetail, RadioGroup radioGroup) {
        super(obj, view, fieldCount);
        this.submitButton = button;
        this.nameDetail = nameDetail;
        this.phoneDetail = phoneDetail;
        this.emailDetail = emailDetail;
        this.addressDetail = addressDetail;
        this.idDetail = idDetail;
        this.documentDetail = documentDetail;
        this.taxDetail = taxDetail;
        this.birthDetail = birthDetail;
        this.deliveryDetail = deliveryDetail;
        this.aliasDetail = aliasDetail;
        this.optionGroup = radioGroup;
    }

    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Chains to the two-argument overload with the default component, which passes no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // The result is cast without a check, so the contact_form layout must map to this class or
        // a subclass.
        return (ContactFormBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.contact_form, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes a null parent and false for attaching.
        return (ContactFormBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.contact_form, null, false, obj);
    }

    public static ContactFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactFormBinding bind(@NonNull View view, @Nullable Object obj) {
        // The component comes first, then the view and the layout id.
        return (ContactFormBinding) ViewDataBinding.bind(obj, view, R.layout.contact_form);
    }

    @Nullable
    public ProfileData getClientModel() {
        return this.clientModel;
    }

    /**
     * ClientDetailsBinding's version stores the value, sets dirty bit 1 and requests a rebind.
     */
    public abstract void setClientModel(@Nullable ProfileData profileData);

    @Nullable
    public ClientProfileSelector getContactModel() {
        return this.contactModel;
    }

    /**
     * ClientDetailsBinding's version only stores the value.
     */
    public abstract void setContactModel(@Nullable ClientProfileSelector clientProfileSelector);
}
