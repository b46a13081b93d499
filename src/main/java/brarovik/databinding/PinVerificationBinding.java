package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;

import brarovik.annotations.NonNullAnnotation;
import brarovik.annotations.NullableAnnotation;
import brarovik.bindingcore.BaseBinding;
import brarovik.bindingcore.BindableAnnotation;
import brarovik.bindingcore.BindingDefaults;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ProfileData;

/**
 * Base binding for the pin_verification layout. It holds a PIN code, the client and contact
 * models, twelve detail rows, the PIN entry view and a divider.
 */
public abstract class PinVerificationBinding extends BaseBinding {
    @BindableAnnotation
    public String pinCode;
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
    public final DetailWithCheckBoxView personalIdDetail;
    @NonNullAnnotation
    public final EnterPinView pinView;
    @NonNullAnnotation
    public final View dividerView;

    /**
     * Views are stored in parameter order. The concrete subclass maps binding slots to parameters,
     * so what each row shows is set by that mapping, not by its field name.
     */
    public PinVerificationBinding(Object obj, View view, int fieldCount, Button button, DetailWithCheckBoxView nameDetail, DetailWithCheckBoxView phoneDetail, DetailWithCheckBoxView emailDetail, DetailWithCheckBoxView addressDetail, DetailWithCheckBoxView idDetail, DetailWithCheckBoxView documentDetail, DetailWithCheckBoxView taxDetail, DetailWithCheckBoxView birthDetail, DetailWithCheckBoxView deliveryDetail, DetailWithCheckBoxView aliasDetail, DetailWithCheckBoxView personalIdDetail, EnterPinView enterPinView, View dividerView) {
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
        this.personalIdDetail = personalIdDetail;
        this.pinView = enterPinView;
        this.dividerView = dividerView;
    }

    @NonNullAnnotation
    public static PinVerificationBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater) {
        return inflate(layoutInflater, BindingDefaults.getDefaultComponent());
    }

    @NonNullAnnotation
    public static PinVerificationBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater, @NullableAnnotation  ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with the default component; the deprecated overloads accept any component
        // object.
        return inflate(layoutInflater, viewGroup, attachToParent, BindingDefaults.getDefaultComponent());
    }

    @Deprecated
    @NonNullAnnotation
    public static PinVerificationBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater, @NullableAnnotation  ViewGroup viewGroup, boolean attachToParent, @NullableAnnotation  Object obj) {
        return (PinVerificationBinding) BaseBinding.inflateInternal(layoutInflater, R.layout.pin_verification, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNullAnnotation
    public static PinVerificationBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater, @NullableAnnotation  Object obj) {
        // Inflates with no parent and without attaching the root.
        return (PinVerificationBinding) BaseBinding.inflateInternal(layoutInflater, R.layout.pin_verification, null, false, obj);
    }

    public static PinVerificationBinding bind(@NonNullAnnotation  View view) {
        return bind(view, BindingDefaults.getDefaultComponent());
    }

    @Deprecated
    public static PinVerificationBinding bind(@NonNullAnnotation  View view, @NullableAnnotation  Object obj) {
        // For a view already inflated from pin_verification; the cast throws ClassCastException if
        // the result is not a PinVerificationBinding.
        return (PinVerificationBinding) BaseBinding.bindInternal(obj, view, R.layout.pin_verification);
    }

    @NullableAnnotation
    public String getPinCode() {
        return this.pinCode;
    }

    /**
     * The getter only returns the field; setting the PIN and any rebind belong to the subclass.
     */
    public abstract void setPinCode(@NullableAnnotation  String pinCode);


    @NullableAnnotation
    public ProfileData getClientModel() {
        return this.clientModel;
    }

    public abstract void setClientModel(@NullableAnnotation  ProfileData profileData);


    @NullableAnnotation
    public ClientProfileSelector getContactModel() {
        return this.contactModel;
    }

    public abstract void setContactModel(@NullableAnnotation  ClientProfileSelector clientProfileSelector);

}
