package brarovik.items;

import java.util.List;

/** An item holding child items keyed by byte id. */
public interface ItemGroup extends LineItem {

    LineItem getChild(byte id);

    List<LineItem> getChildrenInRange(int from, int to);
}
