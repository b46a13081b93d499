package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.R;

import brarovik.annotations.NonNullAnnotation;
import brarovik.annotations.NullableAnnotation;
import brarovik.bindingcore.BaseBinding;
import brarovik.bindingcore.BindingDefaults;

/**
 * Base binding for the recycler_list layout, exposing its RecyclerView; it declares no bindable
 * variables.
 */
public abstract class RecyclerListBinding extends BaseBinding {
    @NonNullAnnotation
    public final RecyclerView recyclerView;

    /**
     * fieldCount is passed straight to BaseBinding; the RecyclerView comes from the subclass's
     * slot mapping.
     */
    public RecyclerListBinding(Object obj, View view, int fieldCount, RecyclerView recyclerView) {
        super(obj, view, fieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNullAnnotation
    public static RecyclerListBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater) {
        return inflate(layoutInflater, BindingDefaults.getDefaultComponent());
    }

    @NonNullAnnotation
    public static RecyclerListBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater, @NullableAnnotation  ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, BindingDefaults.getDefaultComponent());
    }

    @Deprecated
    @NonNullAnnotation
    public static RecyclerListBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater, @NullableAnnotation  ViewGroup viewGroup, boolean attachToParent, @NullableAnnotation  Object obj) {
        return (RecyclerListBinding) BaseBinding.inflateInternal(layoutInflater, R.layout.recycler_list, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNullAnnotation
    public static RecyclerListBinding inflate(@NonNullAnnotation  LayoutInflater layoutInflater, @NullableAnnotation  Object obj) {
        // Inflates with no parent and without attaching the root.
        return (RecyclerListBinding) BaseBinding.inflateInternal(layoutInflater, R.layout.recycler_list, null, false, obj);
    }

    public static RecyclerListBinding bind(@NonNullAnnotation  View view) {
        return bind(view, BindingDefaults.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerListBinding bind(@NonNullAnnotation  View view, @NullableAnnotation  Object obj) {
        // For a view already inflated from recycler_list; the cast throws ClassCastException for
        // any other binding type.
        return (RecyclerListBinding) BaseBinding.bindInternal(obj, view, R.layout.recycler_list);
    }
}
