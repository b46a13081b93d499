package brarovik.view;

/** Base of the components (context.EmptyComponent). */
public class BaseView {
}
