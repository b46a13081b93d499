/*
 * Turns a node's children into a page set. buildFieldList rejects a node that has no child map or
 * no child under DecoderConfig.REQUIRED_CHILD's tag. It then adds one PageEntry of index and name
 * per child, in the map's iteration order, to a builder keyed by the node's index, and returns
 * StrictPageSet.checkedCopyOf of the built set. decipher supplies the error text for a node
 * without children, using the four key chars that initKeys fills during class initialization. The
 * static phase, state, step and seed counters are read and rewritten on each call and are shared
 * by all callers.
 */
package brarovik.convert;

import android.view.KeyEvent;

import java.util.Iterator;
import java.util.Map;

import brarovik.check.CodedException;
import brarovik.config.DecoderConfig;
import brarovik.fault2.ByteStringDecoder;
import brarovik.fault2.DecoderBase;
import brarovik.model.Attribute;
import brarovik.pages.PageEntry;
import brarovik.pages.PageSetBase;
import brarovik.pages.StrictPageSet;
import brarovik.model.TreeNode;
import util.codec.text.state.CipherTables;

/**
 * Builds a field list from the children of a node.
 */
public class FieldListBuilder {
    public static char key0;
    public static char key1;
    public static char key2;
    public static char key3;
    // Control-flow counters.
    public static int phase = 1;
    public static int state;
    public static int step;
    public static int seed;

    static {
        initKeys();
        state = 0;
        step = 1;
        int next = phase + 81;
        seed = next % 128;
        int parity = next % 2;
    }

    /**
     * TEA-style 16-round decryption of char pairs with the keys key0..key3.
     */
    public static String decipher(String text, int length) {
        char[] input = (char[]) (text != null ? text.toCharArray() : text);
        synchronized (CipherTables.lock) {
            char[] output = new char[input.length];
            // position is static and shared, so it is reset and advanced only while
            // CipherTables.lock is held.
            CipherTables.position = 0;
            char[] pair = new char[2];
            while (true) {
                int index = CipherTables.position;
                // Each pass consumes two chars; the output is as long as the input but is cut to
                // length chars on return.
                if (index >= input.length) {
                    return new String(output, 0, length);
                }
                pair[0] = input[index];
                index++;
                pair[1] = input[index];
                // sum starts at its last-round value and drops by a fixed delta each round, so the
                // rounds run in reverse; the char casts keep every value within 16 bits.
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    char second = pair[1];
                    char first = pair[0];
                    // The second char is restored first, from the first char with key2 and key3;
                    // the first char is then restored from the new second char with key0 and key1.
                    char updated = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    pair[1] = updated;
                    int mixed = updated + sum ^ (updated << 4) + key0;
                    pair[0] = (char) (first - ((updated >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int slot = CipherTables.position;
                output[slot] = pair[0];
                output[slot + 1] = pair[1];
                CipherTables.position = slot + 2;
            }
        }
    }

    public static void initKeys() {
        key2 = '\u643c';
        key3 = '\uc4e6';
        key1 = '\u78cc';
        key0 = '\u5358';
    }

    public static Attribute buildFieldList(TreeNode treeNode) throws CodedException {
        int next = seed + 87;
        phase = next % 128;
        int parity = next % 2;
        int current = state;
        int masked = current & 0x15;
        // Adds 21 to state: for state 0, masked is 0 and the expression reduces to 42 - 20 - 1 =
        // 21, so step becomes 21.
        int mixed = ((current ^ 0x15 | masked) << 1) - ~-((current | 0x15) & ~masked) - 1;
        FieldListBuilder.step = mixed % 128;
        int mixedParity = mixed % 2;
        // A node without a child map cannot be listed, so it is rejected with its own message.
        if (treeNode.getChildren() == null) {
            throw new ByteStringDecoder(treeNode,
                    decipher("",
                    KeyEvent.normalizeMetaState(0) + 30).intern());
        }
        int phaseStep = phase + 121;
        seed = phaseStep % 128;
        int phaseParity = phaseStep % 2;
        Map children = treeNode.getChildren();
        DecoderConfig required = DecoderConfig.REQUIRED_CHILD;
        // The required child is looked up with its tag as the map key; if it is missing, the error
        // carries the config and the node's index.
        if ((TreeNode) children.get(required.getTag()) == null) {
            throw new DecoderBase(required, treeNode.getIndex());
        }
        int check = seed + 13;
        phase = check % 128;
        if (check % 2 == 0) {
            PageSetBase.create().newBuilder(treeNode.getIndex());
            treeNode.getChildren().values().iterator();
            throw null;
        }
        // Entries collect under a builder keyed by the parent's index.
        PageSetBase.PageSetBuilder entries = PageSetBase.create().newBuilder(treeNode.getIndex());
        Iterator<TreeNode> iterator = treeNode.getChildren().values().iterator();
        int stateStep = state + 51;
        FieldListBuilder.step = stateStep % 128;
        if (stateStep % 2 != 0) {
            int seedStep = seed + 91;
            phase = seedStep % 128;
            int seedParity = seedStep % 2;
        }
        // Each child is added before the counter branches run, so the continue statements skip
        // only counter updates and no child is dropped.
        while (iterator.hasNext()) {
            TreeNode child = iterator.next();
            entries.addPage(new PageEntry(child.getIndex(), child.getName()));
            int round = phase + 49;
            int roundValue = round % 128;
            seed = roundValue;
            if (round % 2 != 0) {
                int stepValue = FieldListBuilder.step;
                int low = stepValue & 0x35;
                int quotient = (stepValue | 0x35) / (low | low);
                // Java uses only the low five bits of an int shift distance, so this is an
                // unsigned shift by 14.
                state = quotient >>> 28526;
                if (quotient * 3 == 0) {
                    continue;
                }
            } else {
                int stepValue = FieldListBuilder.step;
                int low = stepValue & 0x1f;
                int total = low + (stepValue ^ 0x1f | low);
                state = total % 128;
                if (total % 2 == 0) {
                    continue;
                }
            }
            roundValue += 29;
            phase = roundValue % 128;
            int roundParity = roundValue % 2;
        }
        StrictPageSet result = StrictPageSet.checkedCopyOf(entries.build());
        int tailStep = FieldListBuilder.step;
        int tailMasked = tailStep & 0x6f;
        // Adds 111 to step: with step 21 this gives 132, which leaves state at 4.
        int tailMixed = tailMasked - ~-(-(tailStep ^ 0x6f | tailMasked)) - 1;
        state = tailMixed % 128;
        if (tailMixed % 2 != 0) {
            int seedStep = seed + 71;
            phase = seedStep % 128;
            int seedParity = seedStep % 2;
        }
        return result;
    }
}
