/*
 * Inflates a layout, or sets it as an activity's content, then has the one static mapper build the
 * binding for the resulting views. defaultComponent is private and never assigned in this class,
 * so it stays null and the short overloads pass a null component.
 */
package brarovik.binding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratarel.oneid.mobile.app.DataBinderMapperImpl;

/** Inflates layouts and makes their bindings through the app's DataBinderMapperImpl. */
public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object component) {
        // New children are counted only when the layout is attached to a parent; otherwise the
        // view inflate returns is the layout root to bind.
        boolean useChildren = parent != null && attachToParent;
        int start = useChildren ? parent.getChildCount() : 0;
        // When attached, inflate returns the parent rather than the layout root, so the layout's
        // views are found from the change in the child count.
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            int added = parent.getChildCount() - start;
            // A single new child is the layout root. Zero or several (for example a merge layout)
            // go to the mapper's multi-view method: with 3 children before and 2 added, children 3
            // and 4 are passed.
            if (added == 1) {
                view = parent.getChildAt(start);
            } else {
                View[] views = new View[added];
                for (int i = 0; i < added; i++) {
                    views[i] = parent.getChildAt(start + i);
                }
                return (T) MAPPER.d((DataBindingComponent) component, views, layoutId);
            }
        }
        return bind(component, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(Object component, View root, int layoutId) {
        return (T) MAPPER.c((DataBindingComponent) component, root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The layout that was just set is the last child of the content frame.
        return bind(defaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }
}
