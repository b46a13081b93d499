/*
 * Rejects a tree node whose child map is null or empty by throwing ByteStringDecoder, and lets any
 * other node pass. The error text comes from decode, which runs pairs of ints through a 16-round
 * Feistel network keyed by a clone of keyTable and keeps the first count chars. The static block
 * fills keyTable through initKey before validate or decode can run. The static block and validate
 * also advance the counters stateF, cursor and decodeIndex modulo 128. decode keeps its working
 * values in static CipherState fields, so it holds a lock on CipherState.values for the whole run.
 */
package brarovik.channel;

import android.graphics.ImageFormat;

import java.util.Locale;
import java.util.Map;

import brarovik.fault2.ByteStringDecoder;
import brarovik.model.TreeNode;
import util.text.codec.state.CipherState;

/**
 * Requires the node to have a non-empty child map.
 */
public class MapValidator
        implements Validator {

    /**
     * Round keys for decode; each block reads entries 0 through 17, and decode works on a clone,
     * so decode itself leaves this array unchanged.
     */
    public static int[] keyTable;
    /**
     * Counters kept modulo 128 by the static block and validate; their parity picks which branch
     * runs.
     */
    public static int cursor;
    public static int stateF;
    public static int value;
    public static int decodeIndex = 1;

    static {
        // Runs first so keyTable is set before any decode.
        initKey();
        stateF = 0;
        value = 1;
        // With cursor at its default 0, next is 21, so decodeIndex becomes 21 and the odd parity
        // skips the following branch.
        int next = cursor + 21;
        decodeIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(final TreeNode treeNode)
            throws  ByteStringDecoder {
        int current = value;
        // These steps compute value + 0x69: OR-minus-XOR adds flipped and carry, and those hold
        // value ^ 0x69 and twice value & 0x69. With value 1, flipped is 104, carry is 2 and step
        // is 106.
        int masked = current & 0x69;
        int flipped = (current | 0x69) & ~masked;
        int carry = masked << 1;
        int step = ((flipped | carry) << 1) - (flipped ^ carry);
        // 106 is even, so the branch below is skipped; no code in this class writes value after
        // the static block, so it stays 1.
        stateF = step % 128;
        if (step % 2 != 0) {
            treeNode.getChildren();
            throw null;
        }

        // Only a non-null, non-empty map returns normally; null takes the else path and an empty
        // map falls through, and both end in the throw below.
        final Map<?, ?> treeNodeStores =
                treeNode.getChildren();
        if (treeNodeStores != null) {
            if (!treeNodeStores.isEmpty()) {
                int next = decodeIndex + 95;
                cursor = next % 128;
                int parity = next % 2;
                int after = value + 51;
                stateF = after % 128;
                int afterParity = after % 2;
                return;
            }
        } else {
            int next = decodeIndex + 11;
            cursor = next % 128;
            int parity = next % 2;
        }
        // The decoded text is formatted with the default locale and no arguments; intern returns
        // the pooled copy of that string.
        throw new ByteStringDecoder(
                treeNode,
                String.format(
                        Locale.getDefault(),
                        decode(
                                new int[] {},
                                82-(ImageFormat.getBitsPerPixel(
                                        0))).intern()));
    }


    /**
     * Works in 64-bit blocks: each pair of ints becomes four 16-bit chars, rejoined into left and
     * right 32-bit halves. iString must have even length, and count must not exceed twice that
     * length.
     */
    public static String decode(
            final int[] iString,
             final int count) {

        // The CipherState statics serve as block index and block halves, so the lock keeps
        // concurrent callers from overwriting each other's state.
        synchronized(CipherState.values) {
            char[] tmp = new char[4];
            // Two output chars per input int: 4 ints give 8 chars, and the first count of them are
            // returned.
            char[] cipher = new char[iString.length << 1];
            int[] values2 = keyTable.clone();
            // Each pair of ints is one block made of two 32-bit halves
            CipherState.AuthResultCode = 0;
            while (CipherState.AuthResultCode < iString.length) {
                int block = CipherState.AuthResultCode;
                // Example: the int 0x00410042 splits into tmp[0] 0x0041 and tmp[1] 0x0042, and
                // (0x41 << 16) + 0x42 rebuilds the same value.
                tmp[0] = (char) (iString[block] >> 16);
                tmp[1] = (char) iString[block];
                tmp[2] = (char) (iString[block + 1] >> 16);
                tmp[3] = (char) iString[block + 1];
                CipherState.AuthInput = (tmp[0]<<16)+tmp[1];
                CipherState.valueOf = (tmp[2]<<16)+tmp[3];
                CipherState.AuthMode(values2);

                // Each of the 16 rounds XORs the left half with a round key and XORs the
                // CipherState.AuthMode result for it into the right half, then the halves swap.
                for (
                        int AuthResultCode=0;
                        AuthResultCode<16;
                        AuthResultCode++
                        ) {
                    CipherState.valueOf =
                            CipherState.AuthMode(CipherState.AuthInput ^= values2[AuthResultCode]) ^
                                    CipherState.valueOf;
                    //Swap input halves
                    int AuthInput = CipherState.AuthInput;
                    CipherState.AuthInput = CipherState.valueOf;
                    CipherState.valueOf = AuthInput;
                }
                // Undoing the last round's swap and XORing in entries 16 and 17 finishes the
                // block.
                int tmp2 = CipherState.AuthInput;
                //Swap halves
                CipherState.AuthInput = CipherState.valueOf;
                CipherState.valueOf = tmp2;

                CipherState.valueOf ^= values2[16];
                CipherState.AuthInput ^= values2[17];

                //Back to 16-bit chars
                int r = CipherState.valueOf;
                int l = CipherState.AuthInput;
                // The unsigned shift takes the top 16 bits, and the char cast keeps the low 16.
                tmp[0] = (char) (l >>> 16);
                tmp[1] = (char) l;
                tmp[2] = (char) (r >>> 16);
                tmp[3] = (char) r;
                CipherState.AuthMode(values2);
                // Block index i steps by 2 and maps to output positions 2i to 2i+3, so blocks fill
                // the array without gaps; for i 2 that is positions 4 to 7.
                int i = CipherState.AuthResultCode;
                cipher[i<<1] = tmp[0];
                cipher[(i<<1)+1]=tmp[1];
                cipher[(i<<1)+2]=tmp[2];
                cipher[(i<<1)+3]=tmp[3];

                CipherState.AuthResultCode += 2;
            }
            // A count larger than the array makes this constructor throw
            // IndexOutOfBoundsException.
            return new String(cipher, 0, count);
        }
    }

    /**
     * Called from the static block before decode can run.
     */
    public static void initKey() {
        keyTable = new int[]{};
    }
}
