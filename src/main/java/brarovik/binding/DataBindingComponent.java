package brarovik.binding;

/** The component handed through to the bindings; the app declares no adapters on it. */
public interface DataBindingComponent {
}
