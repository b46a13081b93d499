/*
 * Returns a one-character string chosen by CharTable from a position-weighted sum of the
 * characters modulo 32. Null or whitespace-only input comes back unchanged, unless the final
 * counter check throws.
 */
package brarovik.codec5;

/**
 * Computes a one-character checksum of a string.
 */
public class TextCodec {
    public static int lastResult;
    public static int seed = 1;

    public static String decodeText(final String str) {
        int next = lastResult + 0x4d;
        seed = next % 128;
        if (str != null) {
            lastResult = (seed + 0x5b) % 128;
            // Because of trim, whitespace-only strings skip the checksum and fall through to
            // returning str.
            if (str.trim().length() != 0) {
                lastResult = (seed + 0x6d) % 128;
                int index = 0;
                int sum = 0;
                while (index < str.length()) {
                    lastResult = (seed + 0x11) % 128;
                    // each character is weighted by its 1-based position
                    sum += str.charAt(index) * (index + 1);
                    index++;
                    lastResult = (seed + 0x6d) % 128;
                }
                // For "ab": 97*1 + 98*2 = 293 and 293 % 32 = 5, so charFor(5) supplies the
                // character; sum is an int and wraps for very long input.
                String result = new String(new char[]{CharTable.charFor(sum % 32)});
                lastResult = (seed + 0x3f) % 128;
                return result;
            }
        }
        int step = seed + 25;
        lastResult = step % 128;
        // The parity of seed + 25 decides between a NullPointerException and returning str as
        // given.
        if (step % 2 != 0) {
            throw null;
        }
        return str;
    }
}
