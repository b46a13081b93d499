/*
 * Holds the views of the consent checkbox layout, a checkbox and two text views, plus a bindable
 * label whose setter a subclass supplies. Static factories inflate or bind the consent_checkbox
 * layout through ViewDataBinding and cast the result to this type; each non-deprecated factory
 * forwards to a deprecated one, passing DataBindingUtil's default component.
 */
package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dratarel.oneid.mobile.app.R;

import brarovik.binding.Bindable;
import brarovik.binding.DataBindingUtil;
import brarovik.binding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ConsentCheckboxBinding extends ViewDataBinding
{
    @NonNull public final AppCompatCheckBox checkBox;
    @NonNull public final TextView summaryText;
    /**
     * Only read through getLabel here; any change notification is up to the subclass's setLabel.
     */
    @Bindable public String label;
    @NonNull public final TextView hintText;
    public ConsentCheckboxBinding(Object nonNullAnnotation, View root, int localFieldCount, AppCompatCheckBox checkBox2, TextView summaryText2, TextView hintText2)
    {
        super(nonNullAnnotation, root, localFieldCount);
        this.checkBox = checkBox2;
        this.summaryText = summaryText2;
        this.hintText = hintText2;
    }

    @Nullable public String getLabel()
    {
        return this.label;
    }

    public abstract void setLabel(@Nullable String str);

    @Deprecated
    @NonNull
    public static ConsentCheckboxBinding inflateInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
    {
        // The cast throws ClassCastException if the layout yields a binding of another type.
        return (((ConsentCheckboxBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.consent_checkbox, root, attachToRoot, component))));
    }

    @Deprecated
    @NonNull
    public static ConsentCheckboxBinding inflateDetached(@NonNull LayoutInflater inflater, @Nullable Object component)
    {
        return ((ConsentCheckboxBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.consent_checkbox, null, false, component)));
    }

    public static ConsentCheckboxBinding bind(@NonNull View view)
    {
        // Goes through bindWith, so both paths share one layout id and cast.
        return (((ConsentCheckboxBinding)(bindWith(view, DataBindingUtil.getDefaultComponent()))));
    }

    @Deprecated
    public static ConsentCheckboxBinding bindWith(@NonNull View view, @Nullable Object component) {
        // The layout id passed is always consent_checkbox, whatever view is given.
        return (((ConsentCheckboxBinding)(ViewDataBinding.bind(component, view, R.layout.consent_checkbox))));
    }

    @NonNull
    public static ConsentCheckboxBinding inflate(@NonNull LayoutInflater inflater)
    {
        // inflate yields a binding with no parent; inflateInto lets the caller pick the parent and
        // whether to attach.
        return (inflateDetached(inflater, DataBindingUtil.getDefaultComponent()));
    }

    @NonNull
    public static ConsentCheckboxBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        return (inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()));
    }
}
