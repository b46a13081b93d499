/*
 * Abstract base binding for the recycler_list layout, holding one final RecyclerView reference.
 * Its inflate and bind overloads all reach ViewDataBinding with that layout id and cast the result
 * to this type. They use DataBindingUtil's default component when none is passed.
 * ScrollContentBinding is a concrete subclass that supplies the RecyclerView from its slot 1.
 */
package brarovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.oneid.mobile.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.ViewDataBinding;
import brarovik.binding.DataBindingUtil;

public abstract class RecyclerListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * fieldCount is passed straight to ViewDataBinding; the RecyclerView comes from the subclass's
     * slot mapping.
     */
    public RecyclerListBinding(Object obj, View view, int fieldCount, RecyclerView recyclerView) {
        super(obj, view, fieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull  LayoutInflater layoutInflater) {
        // Chains to the two-argument overload, which passes no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull  LayoutInflater layoutInflater, @Nullable  ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerListBinding inflate(@NonNull  LayoutInflater layoutInflater, @Nullable  ViewGroup viewGroup, boolean attachToParent, @Nullable  Object obj) {
        // Unchecked cast: the recycler_list layout must map to this class or a subclass such as
        // ScrollContentBinding.
        return (RecyclerListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recycler_list, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static RecyclerListBinding inflate(@NonNull  LayoutInflater layoutInflater, @Nullable  Object obj) {
        return (RecyclerListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recycler_list, null, false, obj);
    }

    public static RecyclerListBinding bind(@NonNull  View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerListBinding bind(@NonNull  View view, @Nullable  Object obj) {
        // Component first, then view and layout id, as in the other bindings here.
        return (RecyclerListBinding) ViewDataBinding.bind(obj, view, R.layout.recycler_list);
    }
}
