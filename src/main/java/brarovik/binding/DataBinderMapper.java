package brarovik.binding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id to the binding class generated for it. */
public abstract class DataBinderMapper {
    /** Further mappers asked when this one does not know a layout. */
    public List<DataBinderMapper> a() {
        return Collections.emptyList();
    }

    /** Name of a binding variable id. */
    public abstract String b(int variableId);

    /** Binding for a view inflated from layoutId, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding c(DataBindingComponent component, View view, int layoutId);

    /** Binding for a merge layout's views. */
    public abstract ViewDataBinding d(DataBindingComponent component, View[] views, int layoutId);

    /** Layout id for a layout tag, 0 when unknown. */
    public abstract int e(String tag);
}
