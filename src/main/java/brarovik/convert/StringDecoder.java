/*
 * Builds a record's details from a node's children. apply rejects a node that has no child map,
 * then walks the children in map order. A child whose index is below
 * DecoderConfig.FIRST_CONSTRUCTED's tag gets a plain PageEntry of index and name; any other child
 * gets a nested list from FieldListBuilder.buildFieldList. The finished set goes through
 * CachedPageSet.copyOf into setDetails on the builder, cast to RecordBuilder. decodeString
 * rebuilds text from a slice of the static chars array, which initChars fills at class
 * initialization, and it shares AuthState.position under AuthState.lock. The static counters are
 * rewritten on each apply call.
 */
package brarovik.convert;

import java.util.Iterator;

import brarovik.check.CodedException;
import brarovik.config.DecoderConfig;
import brarovik.fault2.ByteStringDecoder;
import brarovik.context.Builder;
import brarovik.handler.FieldHandler;
import brarovik.pages.CachedPageSet;
import brarovik.pages.PageEntry;
import brarovik.pages.PageSetBase;
import brarovik.record.builder.RecordBuilder;
import brarovik.model.TreeNode;
import util.codec.text.state.AuthState;

/**
 * Collects the children of a node into page entries, building nested field lists
 * for constructed children.
 */
public class StringDecoder implements FieldHandler {
    public static char[] chars;
    // Control-flow counters.
    public static int seed;
    public static int state;
    public static int step;
    public static int phase;

    static {
        phase = 1;
        initChars();
        state = 0;
        step = 1;
        // seed is still 0 here, so next is 57, which is odd, and phase becomes 57.
        int next = seed + 57;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Decodes a slice of {@link #chars}; params holds offset, length, shift and rotation,
     * bits holds one flag byte per char.
     */
    public static String decodeString(boolean reverse, int[] params, String bits) {
        try {
            // ISO-8859-1 encodes each char as one byte, so flags has one entry per char of bits; a
            // null bits skips unpacking.
            byte[] flags = (byte[]) (bits != null ? bits.getBytes("ISO-8859-1") : bits);
            String result;
            synchronized (AuthState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] charsTemp = StringDecoder.chars;
                char[] cs = new char[length];
                // The slice from offset for length chars is the only input, and every later step
                // works on this copy.
                System.arraycopy(charsTemp, offset, cs, 0, length);
                if (flags != null) {
                    char[] unpacked = new char[length];
                    AuthState.position = 0;
                    char previous = '\0';
                    while (true) {
                        int index = AuthState.position;
                        if (index >= length) {
                            break;
                        }
                        // Unpacking is a running delta: each char is doubled, plus 1 if flagged,
                        // minus the previous unpacked char; chars 3 and 5 with flags 1 and 0 give
                        // 7, then 10 - 7 = 3.
                        if (flags[index] == 1) {
                            unpacked[index] = (char) ((cs[index] << 1) + 1 - previous);
                        } else {
                            unpacked[index] = (char) ((cs[index] << 1) - previous);
                        }
                        previous = unpacked[index];
                        index++;
                        AuthState.position = index;
                    }
                    cs = unpacked;
                }
                // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(cs, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, cs, split, rotation);
                    System.arraycopy(copy, rotation, cs, 0, split);
                }
                // Reversal runs after the rotation and the shift runs after both, so the steps
                // always apply in this order.
                if (reverse) {
                    char[] reversed = new char[length];
                    AuthState.position = 0;
                    while (true) {
                        int index = AuthState.position;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = cs[length - index - 1];
                        index++;
                        AuthState.position = index;
                    }
                    cs = reversed;
                }
                if (shift > 0) {
                    AuthState.position = 0;
                    while (true) {
                        int index = AuthState.position;
                        if (index >= length) {
                            break;
                        }
                        // params[2] is the same value as shift, and char subtraction wraps within
                        // 16 bits.
                        cs[index] -= params[2];
                        index++;
                        AuthState.position = index;
                    }
                }
                result = new String(cs);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException, leaves through
            // sneakyThrow unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static void initChars() {
        chars = new char[]{};
    }

    @Override
    public void apply(TreeNode treeNode, Builder builder) throws CodedException {
        int current = StringDecoder.step;
        int masked = current & 0x79;
        // Adds 121 to step, since the AND plus the OR of two numbers is their sum: step 1 gives
        // 122.
        int merged = -(-(current | 0x79));
        int sum = (masked & merged) + (merged | masked);
        state = sum % 128;
        int parity = sum % 2;
        if (treeNode.getChildren() == null) {
            throw new ByteStringDecoder(treeNode,
                    decodeString(true, new int[]{},
                    "")
                    .intern());
        }
        PageSetBase.PageSetBuilder entries = PageSetBase.create().newBuilder(treeNode.getIndex());
        Iterator<TreeNode> iterator = treeNode.getChildren().values().iterator();
        int next = seed + 83;
        phase = next % 128;
        int nextParity = next % 2;
        // counter sets state at the top of each pass; after the first pass it is step + 63.
        int counter = StringDecoder.step + 125;
        while (true) {
            state = counter % 128;
            int loopParity = counter % 2;
            if (!iterator.hasNext()) {
                break;
            }
            int round = state + 71;
            StringDecoder.step = round % 128;
            handled: {
                TreeNode child;
                primitive: {
                    // break primitive leads to the plain entry at the end of the outer block,
                    // while a constructed child leaves through break handled and skips that entry.
                    if (round % 2 == 0) {
                        child = iterator.next();
                        byte index = child.getIndex();
                        int tag = DecoderConfig.FIRST_CONSTRUCTED.getTag();
                        int trap = 14 / 0;
                        if (index < tag) {
                            break primitive;
                        }
                        int phaseStep = seed + 85;
                        phase = phaseStep % 128;
                        int phaseParity = phaseStep % 2;
                    } else {
                        child = iterator.next();
                        if (child.getIndex() < DecoderConfig.FIRST_CONSTRUCTED.getTag()) {
                            break primitive;
                        }
                    }
                    // Constructed child: nest its own field list.
                    entries.addPage(FieldListBuilder.buildFieldList(child));
                    // If buildFieldList throws for this child, apply ends with no details set;
                    // otherwise only counters change from here to break handled.
                    int seedValue = seed;
                    int seedStep = seedValue + 121;
                    phase = seedStep % 128;
                    if (seedStep % 2 == 0) {
                        // Shift distances use only the low five bits, so state << 96 is state
                        // itself.
                        int shifted = state << 96;
                        StringDecoder.step = shifted - 4673;
                        if (shifted / 2 == 0) {
                            break handled;
                        }
                    } else {
                        int shifted = state + 117;
                        StringDecoder.step = shifted % 128;
                        if (shifted % 2 == 0) {
                            break handled;
                        }
                    }
                    seedValue++;
                    phase = seedValue % 128;
                    int seedParity = seedValue % 2;
                    break handled;
                }
                // Reached only through break primitive, for a child whose index is below the
                // constructed tag.
                entries.addPage(new PageEntry(child.getIndex(), child.getName()));
                int phaseStep = phase + 33;
                seed = phaseStep % 128;
                int phaseParity = phaseStep % 2;
                int stateValue = state;
                int low = stateValue & 0x1f;
                int mixed = low + (stateValue ^ 0x1f | low);
                StringDecoder.step = mixed % 128;
                int mixedParity = mixed % 2;
            }
            counter = StringDecoder.step + 63;
        }
        // Details are set only after every child has been handled, and the cast makes any Builder
        // other than a RecordBuilder fail with ClassCastException.
        int tail = phase + 83;
        seed = tail % 128;
        int tailParity = tail % 2;
        ((RecordBuilder) builder).setDetails(CachedPageSet.copyOf(entries.build()));
        int last = state;
        int flipped = last ^ 1;
        int doubled = -(-((last & 1) << 1));
        // Adds 1 to state: flipped is state XOR 1 and doubled is twice state AND 1, so the
        // expression is their sum.
        int total = ((flipped | doubled) << 1) - (doubled ^ flipped);
        StringDecoder.step = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
