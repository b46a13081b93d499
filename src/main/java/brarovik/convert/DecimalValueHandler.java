/*
 * Stores the node's name as the builder's amount by parsing it as a double and passing it to
 * BigDecimal.valueOf, which uses the double's shortest string form, so "0.1" stays 0.1.
 */
package brarovik.convert;

import java.math.BigDecimal;

import brarovik.context.Builder;
import brarovik.handler.FieldHandler;
import brarovik.model.TreeNode;

/**
 * Sets the record amount from the node's value.
 */
public class DecimalValueHandler implements FieldHandler {
    public static int state;
    public static int step = 1;

    @Override
    public void apply(TreeNode treeNode, Builder builder) {
        int current = step;
        // Equals step + 39: the first group is the XOR, and the -~x - 1 tail adds back twice the
        // AND, so step 1 gives 40.
        int sum = (current & ~0x27 | ~current & 0x27) - ~((current & 0x27) << 1) - 1;
        state = sum % 128;
        int parity = sum % 2;
        builder.setAmount(BigDecimal.valueOf(Double.parseDouble(treeNode.getName())));
        int next = step + 11;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
