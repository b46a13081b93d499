/*
 * Base binding for the profile_form layout: it keeps final references to its fixed views, which
 * are the root container, pin entry, phone input, signing buttons, spinner, six input layouts, two
 * text views and one plain view, and a bindable ResultItem profile. Subclasses such as
 * AddressFormBinding supply the views and implement setProfile. Static factories inflate the
 * layout or bind an existing view through ViewDataBinding and cast the result to this type.
 */
package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.custom_view.PhoneNumberInputView;
import com.dratarel.oneid.mobile.app.custom_view.SigningButtonsLayout;

import brarovik.binding.Bindable;
import brarovik.binding.DataBindingUtil;
import brarovik.binding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.signing2.ResultItem;

public abstract class ProfileFormBinding extends ViewDataBinding
{
    /**
     * Public and mutable, so a subclass's setProfile can assign it before raising its dirty flag;
     * getProfile reads it without a lock.
     */
    @Bindable public ResultItem profile;

    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final EnterPinView pinView;
    @NonNull public final PhoneNumberInputView phoneInput;
    @NonNull public final SigningButtonsLayout signingButtons;
    @NonNull public final Spinner spinner;
    @NonNull public final TextInputLayout additionalInputLayout;
    @NonNull public final TextInputLayout addressLayout;
    @NonNull public final TextInputLayout zipLayout;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputLayout cityLayout;
    @NonNull public final TextInputLayout halAliasLayout;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView titleText;
    @NonNull public final View divider;
    /**
     * Arguments must come in exactly this order: six share the type TextInputLayout, so a swap
     * still compiles but puts views in the wrong fields.
     */
    public ProfileFormBinding(Object nonNullAnnotation, View root, int localFieldCount, ConstraintLayout constraintLayout, EnterPinView enterPinView, PhoneNumberInputView phoneNumberInputView, SigningButtonsLayout signingButtonsLayout, Spinner profileSelectionSpinner, TextInputLayout additionalInputLayout, TextInputLayout addressLayout, TextInputLayout zipLayout, TextInputLayout emailLayout, TextInputLayout cityLayout, TextInputLayout halAliasLayout, TextView subtitleText, TextView titleText, View divider)
    {
        // The base state is set up first, as Java requires; the views are then stored once and
        // never reassigned, since the fields are final.
        super(nonNullAnnotation, root, localFieldCount);
        this.rootLayout = constraintLayout;
        this.pinView = enterPinView;
        this.phoneInput = phoneNumberInputView;
        this.signingButtons = signingButtonsLayout;
        this.spinner = profileSelectionSpinner;
        this.additionalInputLayout = additionalInputLayout;
        this.addressLayout = addressLayout;
        this.zipLayout = zipLayout;
        this.emailLayout = emailLayout;
        this.cityLayout = cityLayout;
        this.halAliasLayout = halAliasLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Nullable public ResultItem getProfile()
    {
        return this.profile;
    }

    /**
     * Each subclass decides how a new profile schedules a rebind.
     */
    public abstract void setProfile(@Nullable ResultItem profile);

    /**
     * The deprecated variants take an explicit component, while the others pass
     * DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static ProfileFormBinding inflateInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
    {
        // The result is cast to this class, so the binding made for profile_form must be a
        // ProfileFormBinding or the cast throws.
        return (((ProfileFormBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.profile_form, root, attachToRoot, component))));
    }

    @Deprecated
    @NonNull
    public static ProfileFormBinding inflateDetached(@NonNull LayoutInflater inflater, @Nullable Object component)
    {
        return (((ProfileFormBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.profile_form, null, false, component))));
    }

    public static ProfileFormBinding bind(@NonNull View view)
    {
        // Delegates to bindWith with the default component, so both paths use the same layout id
        // and cast.
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileFormBinding bindWith(@NonNull View view, @Nullable Object component)
    {
        return (((ProfileFormBinding)(ViewDataBinding.bind(component, view, R.layout.profile_form))));
    }

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater)
    {
        // inflate gives a binding with no parent; inflateInto lets the caller pick the parent and
        // whether to attach.
        return (inflateDetached(inflater, DataBindingUtil.getDefaultComponent()));
    }

    @NonNull
    public static ProfileFormBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return (inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()));
    }
}
