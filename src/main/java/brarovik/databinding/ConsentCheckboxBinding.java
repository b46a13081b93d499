package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dratarel.oneid.mobile.app.R;

import brarovik.binding.Bindable;
import brarovik.binding.BindingUtil;
import brarovik.binding.DataBindingBase;
import brarovik.nullness.NonNullAnnotation;
import brarovik.nullness.NullableAnnotation;

/**
 * Abstract binding for the consent_checkbox layout; a subclass implements setLabel.
 */
public abstract class ConsentCheckboxBinding extends DataBindingBase
{
    @NonNullAnnotation public final AppCompatCheckBox checkBox;
    @NonNullAnnotation public final TextView summaryText;
    /**
     * Bound label text; it may be null, and getLabel returns it as is.
     */
    @Bindable public String label;
    @NonNullAnnotation public final TextView hintText;
    /**
     * Views are stored as given; the first three arguments go to the base constructor.
     */
    public ConsentCheckboxBinding(Object nonNullAnnotation, View root, int localFieldCount, AppCompatCheckBox checkBox2, TextView summaryText2, TextView hintText2)
    {
        super(nonNullAnnotation, root, localFieldCount);
        this.checkBox = checkBox2;
        this.summaryText = summaryText2;
        this.hintText = hintText2;
    }

    @NullableAnnotation public String getLabel()
    {
        return this.label;
    }

    public abstract void setLabel(@NullableAnnotation String str);

    @Deprecated
    @NonNullAnnotation
    public static ConsentCheckboxBinding inflateInGroup(@NonNullAnnotation LayoutInflater inflater, @NullableAnnotation ViewGroup root, boolean attachToRoot, @NullableAnnotation Object component)
    {
        // Throws ClassCastException if the binding made for consent_checkbox is of another type.
        return (((ConsentCheckboxBinding)(DataBindingBase.inflateInternal(inflater, R.layout.consent_checkbox, root, attachToRoot, component))));
    }

    @Deprecated
    @NonNullAnnotation
    public static ConsentCheckboxBinding inflateDetached(@NonNullAnnotation LayoutInflater inflater, @NullableAnnotation Object component)
    {
        // A null parent and false, so the view comes back unattached.
        return ((ConsentCheckboxBinding)(DataBindingBase.inflateInternal(inflater, R.layout.consent_checkbox, null, false, component)));
    }

    /**
     * Uses the default component; the cast is redundant because bindWith already returns this
     * type.
     */
    public static ConsentCheckboxBinding bind(@NonNullAnnotation View view)
    {
        return (((ConsentCheckboxBinding)(bindWith(view, BindingUtil.defaultComponent()))));
    }

    @Deprecated
    public static ConsentCheckboxBinding bindWith(@NonNullAnnotation View view, @NullableAnnotation Object component) {
        return (((ConsentCheckboxBinding)(DataBindingBase.bindInternal(component, view, R.layout.consent_checkbox))));
    }

    @NonNullAnnotation
    public static ConsentCheckboxBinding inflate(@NonNullAnnotation LayoutInflater inflater)
    {
        // Equivalent to inflateInto(inflater, null, false).
        return (inflateDetached(inflater, BindingUtil.defaultComponent()));
    }

    @NonNullAnnotation
    public static ConsentCheckboxBinding inflateInto(@NonNullAnnotation LayoutInflater inflater, @NullableAnnotation ViewGroup root, boolean attachToRoot)
    {
        return (inflateInGroup(inflater, root, attachToRoot, BindingUtil.defaultComponent()));
    }
}
