package brarovik.channel;

import brarovik.check.CodedException;
import brarovik.model.TreeNode;

/**
 * Implement for custom validation.
 */
public interface Validator {
    /**
     * Validates this tree node.
     *
     * @param tree node to validate
     * @throws CodedException validation failed
     */
    void validate(TreeNode tree) throws CodedException;
}
