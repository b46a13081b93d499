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
import brarovik.binding.BindingUtil;
import brarovik.binding.DataBindingBase;
import brarovik.nullness.NonNullAnnotation;
import brarovik.nullness.NullableAnnotation;
import brarovik.signing2.ResultItem;

/**
 * Abstract base for the profile_form layout; subclasses supply setProfile and the binding logic.
 */
public abstract class ProfileFormBinding extends DataBindingBase
{
    /**
     * Bound variable returned by getProfile; it may be null.
     */
    @Bindable public ResultItem profile;

    @NonNullAnnotation public final ConstraintLayout rootLayout;
    @NonNullAnnotation public final EnterPinView pinView;
    @NonNullAnnotation public final PhoneNumberInputView phoneInput;
    @NonNullAnnotation public final SigningButtonsLayout signingButtons;
    @NonNullAnnotation public final Spinner spinner;
    @NonNullAnnotation public final TextInputLayout additionalInputLayout;
    @NonNullAnnotation public final TextInputLayout addressLayout;
    @NonNullAnnotation public final TextInputLayout zipLayout;
    @NonNullAnnotation public final TextInputLayout emailLayout;
    @NonNullAnnotation public final TextInputLayout cityLayout;
    @NonNullAnnotation public final TextInputLayout halAliasLayout;
    @NonNullAnnotation public final TextView subtitleText;
    @NonNullAnnotation public final TextView titleText;
    @NonNullAnnotation public final View divider;
    /**
     * Each view argument is stored as given; the first three arguments go straight to the base
     * constructor.
     */
    public ProfileFormBinding(Object nonNullAnnotation, View root, int localFieldCount, ConstraintLayout constraintLayout, EnterPinView enterPinView, PhoneNumberInputView phoneNumberInputView, SigningButtonsLayout signingButtonsLayout, Spinner profileSelectionSpinner, TextInputLayout additionalInputLayout, TextInputLayout addressLayout, TextInputLayout zipLayout, TextInputLayout emailLayout, TextInputLayout cityLayout, TextInputLayout halAliasLayout, TextView subtitleText, TextView titleText, View divider)
    {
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

    @NullableAnnotation public ResultItem getProfile()
    {
        return this.profile;
    }

    public abstract void setProfile(@NullableAnnotation ResultItem profile);

    /**
     * The deprecated variants take an explicit component, while the others pass
     * BindingUtil.defaultComponent().
     */
    @Deprecated
    @NonNullAnnotation
    public static ProfileFormBinding inflateInGroup(@NonNullAnnotation LayoutInflater inflater, @NullableAnnotation ViewGroup root, boolean attachToRoot, @NullableAnnotation Object component)
    {
        // Throws ClassCastException if the binding created for profile_form is of another type.
        return (((ProfileFormBinding)(DataBindingBase.inflateInternal(inflater, R.layout.profile_form, root, attachToRoot, component))));
    }

    @Deprecated
    @NonNullAnnotation
    public static ProfileFormBinding inflateDetached(@NonNullAnnotation LayoutInflater inflater, @NullableAnnotation Object component)
    {
        // Passes a null parent and false, so the inflated view is not attached anywhere.
        return (((ProfileFormBinding)(DataBindingBase.inflateInternal(inflater, R.layout.profile_form, null, false, component))));
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ProfileFormBinding bind(@NonNullAnnotation View view)
    {
        return bindWith(view, BindingUtil.defaultComponent());
    }

    @Deprecated
    public static ProfileFormBinding bindWith(@NonNullAnnotation View view, @NullableAnnotation Object component)
    {
        return (((ProfileFormBinding)(DataBindingBase.bindInternal(component, view, R.layout.profile_form))));
    }

    @NonNullAnnotation
    public static ProfileFormBinding inflate(@NonNullAnnotation LayoutInflater inflater)
    {
        // Equivalent to inflateInto(inflater, null, false).
        return (inflateDetached(inflater, BindingUtil.defaultComponent()));
    }

    @NonNullAnnotation
    public static ProfileFormBinding inflateInto(@NonNullAnnotation LayoutInflater inflater, @NullableAnnotation ViewGroup root, boolean attachToRoot)
    {
        return (inflateInGroup(inflater, root, attachToRoot, BindingUtil.defaultComponent()));
    }
}
