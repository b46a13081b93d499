/*
 * Passes the node's index and name to the builder's addAdjustment and updates two static counters
 * around the call.
 */
package brarovik.convert;

import brarovik.fault2.ByteStringDecoder;
import brarovik.context.Builder;
import brarovik.handler.FieldHandler;
import brarovik.model.TreeNode;

/**
 * Adds the node's index and value to the record.
 */
public class PairValueHandler implements FieldHandler {
    public static int state;
    public static int step = 1;

    @Override
    public void apply(TreeNode treeNode, Builder builder) throws ByteStringDecoder {
        int current = state;
        // Adds 19 to state, since the AND plus the OR is the sum: state 0 gives step 19.
        int sum = (current & 0x13) + (current | 0x13);
        step = sum % 128;
        int parity = sum % 2;
        builder.addAdjustment(treeNode.getIndex(), treeNode.getName());
        int stepValue = step;
        // Adds 23 to step, as the XOR plus the doubled AND is the sum: step 19 gives state 42.
        int mixed = (stepValue & ~0x17 | ~stepValue & 0x17) - ~((stepValue & 0x17) << 1) - 1;
        state = mixed % 128;
        int mixedParity = mixed % 2;
    }
}
