/*
 * Reorders chars by the low bits of k into a new array: chars whose bit is 1 fill slots 0 to 3,
 * and the rest fill slots from 4 onward.
 */
package util.auth.cipher;

public class CharScrambler {
    public static char[] scramble(long k, char[] dest) {
        char[] result = new char[dest.length];
        int from = 0, to = 4;

        for (int i = 0; i < dest.length; i++) {
            // A set bit goes to the tail once the four front slots are used, and any char goes to
            // the front once the tail is full; e.g. length 6 with k = 5 gives dest[0], dest[2],
            // dest[4], dest[5], dest[1], dest[3].
            if (((k >>> i) & 1) == 1 && from < 4 || to >= result.length) {
                result[from] = dest[i];
                from++;
            } else {
                result[to] = dest[i];
                to++;
            }
        }

        return result;
    }
}
