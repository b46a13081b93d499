/*
 * Finds the first position of a byte in an array by a linear scan, giving -1 when it is absent;
 * indexOf starts at position zero through indexOfFrom. Both methods also step the static counters
 * counter and lastCode, shared by every call, by adding fixed offsets modulo 128, and the parity
 * of those values picks between branches.
 */
package brarovik.crypto3;

import brarovik.strings.ByteUtils;

public class ByteSearch {
    // Control-flow state counters
    public static int counter = 1;
    public static int lastCode;

    public static int indexOf(byte[] bytes, byte value) {
        int next = lastCode + 93;
        counter = next % 128;
        ByteUtils.checkNotNull(new Object[]{bytes});
        int index = indexOfFrom(bytes, value, 0);
        int after = counter + 99;
        lastCode = after % 128;
        return index;
    }

    /**
     * Scans from index to the end; an index at or past bytes.length skips the loop, while a
     * negative index makes the array access throw ArrayIndexOutOfBoundsException.
     */
    public static int indexOfFrom(byte[] bytes, byte value, int index) {
        // next = lastCode + 0x19
        int current = lastCode;
        int common = current & 0x19;
        int either = -(-(current | 0x19));
        int next = ((common | either) << 1) - (either ^ common);
        counter = next % 128;
        if (next % 2 == 0) {
            Object[] args = new Object[0];
            args[1] = bytes;
            ByteUtils.checkNotNull(args);
        } else {
            ByteUtils.checkNotNull(new Object[]{bytes});
        }
        // step = counter + 0x65
        int base = counter;
        int step = (base ^ 0x65) - ~-(-((base & 0x65) << 1)) - 1;
        lastCode = step % 128;
        while (index < bytes.length) {
            int state = lastCode;
            // Equals lastCode + 109, since (a & b) + (a | b) is a + b; for example lastCode 0
            // yields 109.
            int mixed = (state & 0x6e) + (state | 0x6e) - 1;
            int code = mixed % 128;
            counter = code;
            if (bytes[index] == value) {
                code += 37;
                lastCode = code % 128;
                if (code % 2 != 0) {
                    throw null;
                }
                return index;
            }
            // index + 1
            int lowBit = index & 1;
            index = ((index ^ 1 | lowBit) << 1) - ((index | 1) & ~lowBit);
            // Computes code + 19 as (code ^ 0x13) plus twice the shared bits; code 109 gives 128,
            // stored as lastCode 0.
            int shared = code & 0x13;
            int sum = ((code | 0x13) & ~shared) - ~(shared << 1) - 1;
            lastCode = sum % 128;
        }
        // end = counter + 0x49
        int last = counter;
        int exclusive = last & ~0x49 | ~last & 0x49;
        int carry = -(-((last & 0x49) << 1));
        int end = ((exclusive | carry) << 1) - (carry ^ exclusive);
        lastCode = end % 128;
        if (end % 2 != 0) {
            throw null;
        }
        return -1;
    }
}
