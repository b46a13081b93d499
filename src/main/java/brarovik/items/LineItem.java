package brarovik.items;

import java.util.List;

/** One item of a parsed record: a value or a group of items, filed under a byte id. */
public interface LineItem {

    enum Kind { VALUE, GROUP, DETAILS, CATEGORY, ATTRIBUTE }

    Kind getKind();

    byte getId();

    String getValue();

    List<LineItem> getChildren();
}
