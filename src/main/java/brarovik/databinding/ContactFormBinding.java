package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;

import brarovik.annotations.NonNullAnnotation;
import brarovik.annotations.NullableAnnotation;
import brarovik.bindingcore.BaseBinding;
import brarovik.bindingcore.BindableAnnotation;
import brarovik.bindingcore.BindingDefaults;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ProfileData;

/**
 * Base binding for the contact_form layout. It holds the views found by the concrete subclass and
 * the two bindable models, and subclasses decide whether setting a model requests a rebind.
 */
public abstract class ContactFormBinding extends BaseBinding {
    @BindableAnnotation
    public ProfileData clientModel;
    @BindableAnnotation
    public ClientProfileSelector contactModel;
    @NonNullAnnotation
    public final Button submitButton;
    @NonNullAnnotation
    public final DetailWithCheckBoxView nameDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView phoneDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView emailDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView addressDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView idDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView documentDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView taxDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView birthDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView deliveryDetail;
    @NonNullAnnotation
    public final DetailWithCheckBoxView aliasDetail;
    @NonNullAnnotation
    public final RadioGroup optionGroup;

    /**
     * Each view parameter is stored in the field at the same position. The subclass chooses which
     * binding slot feeds which parameter, so a field's name need not match the data shown in it.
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

    @NonNullAnnotation
    public static ContactFormBinding inflate(@NonNullAnnotation LayoutInflater layoutInflater) {
        // Uses the default binding component and delegates to the overload that takes a component
        // object.
        return inflate(layoutInflater, BindingDefaults.getDefaultComponent());
    }

    @NonNullAnnotation
    public static ContactFormBinding inflate(@NonNullAnnotation LayoutInflater layoutInflater, @NullableAnnotation ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, BindingDefaults.getDefaultComponent());
    }

    @Deprecated
    @NonNullAnnotation
    public static ContactFormBinding inflate(@NonNullAnnotation LayoutInflater layoutInflater, @NullableAnnotation ViewGroup viewGroup, boolean attachToParent, @NullableAnnotation Object obj) {
        return (ContactFormBinding) BaseBinding.inflateInternal(layoutInflater, R.layout.contact_form, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNullAnnotation
    public static ContactFormBinding inflate(@NonNullAnnotation LayoutInflater layoutInflater, @NullableAnnotation Object obj) {
        // Inflates with no parent and without attaching the root.
        return (ContactFormBinding) BaseBinding.inflateInternal(layoutInflater, R.layout.contact_form, null, false, obj);
    }

    public static ContactFormBinding bind(@NonNullAnnotation View view) {
        return bind(view, BindingDefaults.getDefaultComponent());
    }

    @Deprecated
    public static ContactFormBinding bind(@NonNullAnnotation View view, @NullableAnnotation Object obj) {
        // For a view already inflated from contact_form; the cast throws ClassCastException if the
        // result is not a ContactFormBinding.
        return (ContactFormBinding) BaseBinding.bindInternal(obj, view, R.layout.contact_form);
    }

    @NullableAnnotation
    public ProfileData getClientModel() {
        return this.clientModel;
    }

    public abstract void setClientModel(@NullableAnnotation ProfileData profileData);

    @NullableAnnotation
    public ClientProfileSelector getContactModel() {
        return this.contactModel;
    }

    /**
     * ClientDetailsBinding only stores the value here and requests no rebind.
     */
    public abstract void setContactModel(@NullableAnnotation ClientProfileSelector clientProfileSelector);
}
