/*
 * Maps a node's name onto one of three Options values. apply switches on the name's hash, checks
 * the name in the matching case against a string from decipher, and records option 0, 1 or 2.
 * These become PRIMARY, SECONDARY or TERTIARY on the builder, and a name that leaves the option
 * outside 0 to 2 throws ByteStringDecoder. decipher decrypts ints two at a time into four chars
 * each. It works on shared CipherState fields under CipherState.lock, with a clone of the static
 * keys array. The static counters are updated on each call and shared by all callers.
 */
package brarovik.convert;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;

import brarovik.fault2.ByteStringDecoder;
import brarovik.context.Builder;
import brarovik.handler.FieldHandler;
import brarovik.model.Options;
import brarovik.model.TreeNode;
import util.codec.text.state.CipherState;

/**
 * Maps the node's value onto one of the record options.
 */
public class HashDispatcher implements FieldHandler {
    public static int[] keys;
    // Control-flow counters.
    public static int seed;
    public static int state;
    public static int step;
    public static int phase;

    static {
        // phase is set before initKeys and then overwritten from seed, which is still 0, so phase
        // becomes 123.
        phase = 1;
        initKeys();
        state = 0;
        step = 1;
        int next = seed + 123;
        phase = next % 128;
        int parity = next % 2;
    }

    public static void initKeys() {
        keys = new int[]{};
    }

    /**
     * Feistel-style 16-round decryption of int pairs with the 18 round keys in {@link #keys}.
     */
    public static String decipher(int[] blocks, int length) {
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            char[] output = new char[blocks.length << 1];
            // cycleKeys and the rounds work on this clone, not on the static array itself.
            int[] roundKeys = (int[]) HashDispatcher.keys.clone();
            CipherState.position = 0;
            while (true) {
                int index = CipherState.position;
                if (index >= blocks.length) {
                    return new String(output, 0, length);
                }
                int word = blocks[index];
                // Each block splits two ints into their high and low chars, so one block yields
                // four chars.
                char high = block[0] = (char) (word >> 16);
                char low = block[1] = (char) word;
                char nextHigh = block[2] = (char) (blocks[index + 1] >> 16);
                index++;
                char nextLow = block[3] = (char) blocks[index];
                // Putting the chars back together gives the two original ints as the Feistel
                // halves.
                CipherState.left = (high << 16) + low;
                CipherState.right = (nextHigh << 16) + nextLow;
                CipherState.cycleKeys(roundKeys);
                for (int i = 0; i < 16; i++) {
                    // Each round XORs a round key into left, passes left through round, mixes the
                    // result into right, and then swaps the halves.
                    CipherState.right = CipherState.round(CipherState.left ^= roundKeys[i]) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // This swap undoes the last round's swap, and keys 16 and 17 are then XORed in as
                // output whitening.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ roundKeys[16];
                CipherState.left ^= roundKeys[17];
                int rightBefore = CipherState.right;
                int leftValue = CipherState.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = CipherState.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                CipherState.cycleKeys(roundKeys);
                // position counts ints, two per block, so the char slot is twice that: position 2
                // writes chars 4 to 7.
                int slot = CipherState.position;
                output[slot << 1] = block[0];
                output[(slot << 1) + 1] = block[1];
                output[(slot << 1) + 2] = block[2];
                output[(slot << 1) + 3] = block[3];
                CipherState.position = slot + 2;
            }
        }
    }

    @Override
    public void apply(TreeNode treeNode, Builder builder) throws ByteStringDecoder {
        int next = seed + 123;
        phase = next % 128;
        int parity = next % 2;
        int current = step;
        int flipped = current & ~0x41 | ~current & 0x41;
        int carry = -(-((current & 0x41) << 1));
        // Adds 65 to step, since the XOR plus the doubled AND is the sum: step 1 gives 66, so
        // state is 66.
        int sum = ((flipped | carry) << 1) - (carry ^ flipped);
        state = sum % 128;
        if (sum % 2 != 0) {
            treeNode.getName().hashCode();
            throw null;
        }
        String name = treeNode.getName();
        int option = -1;
        // The hash picks a case quickly, and equals against the deciphered string confirms the
        // match, since different strings can share a hash.
        switch (name.hashCode()) {
            case 1537:
                if (name.equals(decipher(new int[]{}, 2 - (android.os.Process.myTid() >> 22)).intern())) {
                    int stateValue = state;
                    int masked = stateValue & 0x31;
                    int mixed = masked + (stateValue ^ 0x31 | masked);
                    int stepValue = mixed % 128;
                    step = stepValue;
                    int mixedParity = mixed % 2;
                    int toggled = (stepValue & ~0x7d | ~stepValue & 0x7d) + ((stepValue & 0x7d) << 1);
                    state = toggled % 128;
                    int toggledParity = toggled % 2;
                    option = 0;
                }
                break;
            case 1538:
                {
                    int[] blocks = {};
                    // complexToFraction of 0 with a zero base and range is 0, so the signum term
                    // is 0 and the length is 2.
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (!name.equals(decipher(blocks, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 2)
                            .intern())) {
                        int phaseStep = seed + 37;
                        phase = phaseStep % 128;
                        if (phaseStep % 2 != 0) {
                            break;
                        }
                    }
                    int stepValue = step;
                    int added = (stepValue ^ 0x2c) + ((stepValue & 0x2c) << 1);
                    int shifted = ~added + (added << 1);
                    state = shifted % 128;
                    int shiftedParity = shifted % 2;
                    int toggled = (stepValue & ~9 | ~stepValue & 9) - ~((stepValue & 9) << 1) - 1;
                    state = toggled % 128;
                    int toggledParity = toggled % 2;
                    option = 1;
                    break;
                }
            case 1539:
                if (name.equals(decipher(new int[]{}, 1 - ImageFormat.getBitsPerPixel(0)).intern())) {
                    int stepValue = step;
                    // The option is 2 when step + 105 is even and 4 otherwise; 4 matches no branch
                    // below and ends in the same error as an unknown name.
                    int added = stepValue + 105;
                    state = added % 128;
                    if (added % 2 != 0) {
                        option = 4;
                    } else {
                        int seedStep = phase + 113;
                        seed = seedStep % 128;
                        int seedParity = seedStep % 2;
                        option = 2;
                    }
                    int masked = stepValue & 0x53;
                    int merged = -(-(stepValue ^ 0x53 | masked));
                    int total = (masked ^ merged) + ((merged & masked) << 1);
                    state = total % 128;
                    int totalParity = total % 2;
                }
                break;
            default:
                break;
        }
        int flowValue;
        // Option 0 sets PRIMARY, 1 sets SECONDARY and 2 sets TERTIARY; any other value, including
        // -1 for a name that matched no case, throws ByteStringDecoder.
        if (option != 0) {
            if (option != 1) {
                if (option != 2) {
                    throw new ByteStringDecoder(treeNode,
                            decipher(new int[]{}, TextUtils.getOffsetBefore("", 0) + 47).intern());
                }
                builder.setOptions(Options.TERTIARY);
                int stepValue = step;
                // Adds 19 to step: twice the OR minus the XOR is the sum, and one more is taken
                // off.
                int mixed = ((stepValue | 0x14) << 1) - (stepValue ^ 0x14) - 1;
                state = mixed % 128;
                int mixedParity = mixed % 2;
            } else {
                builder.setOptions(Options.SECONDARY);
                int stateValue = state;
                int masked = stateValue & 0x19;
                int merged = -(-(stateValue ^ 0x19 | masked));
                // Adds 25 to state, since masked plus the OR of state and 0x19 equals their sum.
                int total = (masked ^ merged) + ((merged & masked) << 1);
                step = total % 128;
                if (total % 2 == 0) {
                    flowValue = seed + 37;
                    phase = flowValue % 128;
                    int flowParity = flowValue % 2;
                }
            }
        } else {
            builder.setOptions(Options.PRIMARY);
            flowValue = phase;
            int seedStep = flowValue + 53;
            seed = seedStep % 128;
            int seedParity = seedStep % 2;
            int stepValue = step;
            int doubled = (stepValue | 0x67) << 1;
            int negated = -(stepValue ^ 0x67);
            // Adds 103 to step: twice the OR plus the negated XOR is the sum.
            int total = (doubled ^ negated) + ((negated & doubled) << 1);
            state = total % 128;
            if (total % 2 != 0) {
                flowValue += 39;
                seed = flowValue % 128;
                int flowParity = flowValue % 2;
            }
        }
        int tail = phase + 7;
        seed = tail % 128;
        int tailParity = tail % 2;
        int stateValue = state;
        int masked = stateValue & 0x5f;
        // Adds 95 to state: the first group is the XOR, and the tail adds twice the AND.
        int mixed = ((stateValue | 0x5f) & ~masked) - ~(masked << 1) - 1;
        step = mixed % 128;
        int mixedParity = mixed % 2;
    }
}
