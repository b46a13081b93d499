/*
 * Stores the node's name unchanged as the builder's reference and updates two static counters
 * around the call.
 */
package brarovik.convert;

import brarovik.context.Builder;
import brarovik.handler.FieldHandler;
import brarovik.model.TreeNode;

/**
 * Sets the record reference from the node's value.
 */
public class TextValueHandler implements FieldHandler {
    public static int state;
    public static int step = 1;

    @Override
    public void apply(TreeNode treeNode, Builder builder) {
        int current = step;
        int doubled = (current | 0x5b) << 1;
        int negated = -(~current & 0x5b | current & ~0x5b);
        // Adds 91 to step: twice the OR less the XOR is the sum, so step 1 gives state 92.
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        state = sum % 128;
        int parity = sum % 2;
        builder.setReference(treeNode.getName());
        int stateValue = state;
        int common = stateValue & 0x53;
        int distinct = (stateValue | 0x53) & ~common;
        int carry = common << 1;
        // Adds 83 to state the same way; from 92 this is 175, so step becomes 175 % 128 = 47.
        int total = (distinct ^ carry) + ((distinct & carry) << 1);
        step = total % 128;
        int totalParity = total % 2;
    }
}
