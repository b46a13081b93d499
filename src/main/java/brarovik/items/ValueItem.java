package brarovik.items;

/** A leaf item: one id and one value, no children. */
public interface ValueItem extends LineItem {
}
