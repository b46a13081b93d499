package brarovik.binding;

/** Called when a bound view's value changed, so the binding copies it back to the model. */
public interface BindingCallback {
    void onChange();
}
