/*
 * Runs a Feistel network over two ints for a given number of rounds and writes the two result ints
 * into output. It uses a caller's subkey array and four byte-indexed S-boxes combined by a
 * Blowfish-style F function.
 */
package util.auth.cipher;

public class IntCipher {
    public static void process(int v0, int v1, boolean decrypt, int iterations, int[] key, int[][] sBox, int[] output) {
        // Encryption reverses the subkey array in place here and restores it at the end, so one
        // round loop serves both directions; the caller's key stays reordered while the call runs.
        if (!decrypt) { reverse(key); }

        // key needs at least iterations entries, and its last two entries serve as the final
        // whitening subkeys.
        for (int i = 0; i < iterations; i++) {
            int round = v0 ^ key[i];
            v0        = v1 ^ mix(round, sBox);
            v1        = round;
        }

        int out1 = v0 ^ key[key.length - 2],
            out0 = v1 ^ key[key.length - 1];

        if (!decrypt) { reverse(key); }

        // The halves are swapped on output, which undoes the swap left by the last round.
        output[0] = out0;
        output[1] = out1;
    }

    /**
     * x splits into four bytes, high first; x >>> 24 needs no mask because the unsigned shift
     * yields 0 to 255, and + binding tighter than ^ gives ((S0 + S1) ^ S2) + S3.
     */
    private static int mix(int x, int[][] sBox) {
        return (sBox[0][(x >>> 24)]
                + sBox[1][(x >>> 16) & 0xff]
                ^ sBox[2][(x >>>  8) & 0xff]
                ) + sBox[3][(x) & 0xff];
    }

    private static void reverse(int[] buffer) {
        for (int i = 0; i < buffer.length / 2; i++) {
            int temp = buffer[i];
            buffer[i] = buffer[buffer.length - i - 1];
            buffer[buffer.length - i - 1] = temp;
        }
    }
}
