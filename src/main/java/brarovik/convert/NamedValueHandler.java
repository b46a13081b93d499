/*
 * Stores the node's name unchanged as the builder's title.
 */
package brarovik.convert;

import brarovik.context.Builder;
import brarovik.handler.FieldHandler;
import brarovik.model.TreeNode;

/**
 * Sets the record title from the node's value.
 */
public class NamedValueHandler implements FieldHandler {
    public static int state;
    public static int step = 1;

    @Override
    public void apply(TreeNode treeNode, Builder builder) {
        // With step at its initial 1, next is 86, so state becomes 86.
        int next = step + 85;
        state = next % 128;
        int parity = next % 2;
        builder.setTitle(treeNode.getName());
        if (parity != 0) {
            int trap = 10 / 0;
        }
    }
}
