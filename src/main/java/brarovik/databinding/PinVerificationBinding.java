/*
 * Abstract base for the pin_verification layout binding. It holds final references to a button,
 * eleven detail rows, a PIN entry view and a divider, plus three bindable variables (pin code,
 * client model and contact model) whose setters subclasses implement. Each inflate and bind
 * overload resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * and casts the result. Overloads given no component use DataBindingUtil's default.
 */
package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.ViewDataBinding;
import brarovik.binding.Bindable;
import brarovik.binding.DataBindingUtil;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ProfileData;

public abstract class PinVerificationBinding extends ViewDataBinding {
    /**
     * The bindable fields are written only by subclass setters. The getters below return them as
     * they are and trigger no binding.
     */
    @Bindable
    public String pinCode;
    @Bindable
    public ProfileData clientModel;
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
    public final DetailWithCheckBoxView personalIdDetail;
    @NonNull
    public final EnterPinView pinView;
    @NonNull
    public final View dividerView;

    /**
     * Only assigns its arguments. The order in which a subclass passes its binding slots decides
     * each field; for example, the twelfth view argument becomes personalIdDetail and the
     * thirteenth pinView.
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

    @NonNull
    public static PinVerificationBinding inflate(@NonNull  LayoutInflater layoutInflater) {
        // Ends in the two-argument overload with the default component, so no parent is passed.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PinVerificationBinding inflate(@NonNull  LayoutInflater layoutInflater, @Nullable  ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PinVerificationBinding inflate(@NonNull  LayoutInflater layoutInflater, @Nullable  ViewGroup viewGroup, boolean attachToParent, @Nullable  Object obj) {
        // Every inflate path reaches this call with the pin_verification layout. The unchecked
        // cast requires that layout to map to this class or a subclass.
        return (PinVerificationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pin_verification, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static PinVerificationBinding inflate(@NonNull  LayoutInflater layoutInflater, @Nullable  Object obj) {
        // Same as the four-argument overload with a null parent and no attachment.
        return (PinVerificationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pin_verification, null, false, obj);
    }

    public static PinVerificationBinding bind(@NonNull  View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PinVerificationBinding bind(@NonNull  View view, @Nullable  Object obj) {
        // The component comes first, then the root view and layout id; the result is cast like the
        // inflate results.
        return (PinVerificationBinding) ViewDataBinding.bind(obj, view, R.layout.pin_verification);
    }

    @Nullable
    public String getPinCode() {
        return this.pinCode;
    }

    /**
     * Abstract; each concrete binding decides whether setting the PIN marks bindings dirty and
     * requests a rebind.
     */
    public abstract void setPinCode(@Nullable  String pinCode);


    @Nullable
    public ProfileData getClientModel() {
        return this.clientModel;
    }

    public abstract void setClientModel(@Nullable  ProfileData profileData);


    @Nullable
    public ClientProfileSelector getContactModel() {
        return this.contactModel;
    }

    public abstract void setContactModel(@Nullable  ClientProfileSelector clientProfileSelector);

}
