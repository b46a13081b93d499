/*
 * Static wrapper over Long.reverse, which swaps bit 0 with bit 63, bit 1 with bit 62, and so on.
 */
package brarovik.codec4;

public class LongBits {
    public static long reverseBits(long value) {
        return Long.reverse(value);
    }
}
