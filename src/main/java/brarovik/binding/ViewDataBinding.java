package brarovik.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Base of the binding classes: holds the root view, finds the layout's views and re-runs
 * executeBindings when a bound value changes.
 */
public abstract class ViewDataBinding {
    private final View root;
    private final DataBindingComponent component;

    protected ViewDataBinding(Object component, View root, int localFieldCount) {
        this.component = (DataBindingComponent) component;
        this.root = root;
    }

    /** Layouts included in a layout; the app's layouts include none. */
    public static class IncludedLayouts {
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    /** Bindings are applied at once: there is no frame callback to wait for here. */
    protected void requestRebind() {
        executePendingBindings();
    }

    /** Tells property-change listeners of the binding; the app registers none. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Collects the layout's views into numBindings slots: a view tagged "binding_N" (or the layout
     * tag "layout/..._N") goes to slot N, a view whose id is in viewsWithIds to the mapped slot.
     */
    protected static Object[] mapBindings(Object component, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String s = (String) tag;
            int underscore = s.lastIndexOf('_');
            if ((s.startsWith("binding_") || s.startsWith("layout/")) && underscore > 0) {
                try {
                    index = Integer.parseInt(s.substring(underscore + 1));
                } catch (NumberFormatException e) {
                    index = -1;
                }
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object component) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, component);
    }

    protected static ViewDataBinding bind(Object component, View view, int layoutId) {
        return DataBindingUtil.bind(component, view, layoutId);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    protected static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }
}
