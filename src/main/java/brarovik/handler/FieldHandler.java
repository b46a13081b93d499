package brarovik.handler;

import brarovik.check.CodedException;
import brarovik.context.Builder;
import brarovik.model.TreeNode;

/** Puts one parsed node's value into the record being built. */
public interface FieldHandler {

    void apply(TreeNode treeNode, Builder builder) throws CodedException;
}
