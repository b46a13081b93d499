/*
 * Transforms one 64-bit block stored as four 16-bit chars with 16 Feistel rounds, an 18-entry
 * subkey array and S-boxes read from CipherTables.instance. The result overwrites plain and is
 * also returned as two ints, and encryption temporarily reverses the key, as IntCipher does.
 */
package util.auth.cipher;

public class XteaCipher {
    public static int[] encrypt(char[] plain, int[] key, boolean decrypt) {
        // Chars pack big-endian, so {0x0001, 0x0002, ...} gives v0 = 0x00010002; + acts as |
        // because each char is below 65536.
        int v0 = (plain[0] << 16) + plain[1],
            v1 = (plain[2] << 16) + plain[3];

        if (!decrypt) { reverse(key); }

        for (int i = 0; i < 16; i++) {
            int temp = v0 ^ key[i];
            v0        = v1 ^ mix(temp);
            v1        = temp;
        }

        // Whitening with subkeys 16 and 17 goes into swapped slots, which undoes the last round's
        // swap.
        int[] output = new int[2];
        output[1] = v0 ^ key[16];
        output[0] = key[17] ^ v1;

        // The result is unpacked back into plain, high half first, so the caller's array holds the
        // transformed block.
        plain[0] = (char) (output[0] >>> 16);
        plain[1] = (char) output[0];
        plain[2] = (char) (output[1] >>> 16);
        plain[3] = (char) output[1];

        if (!decrypt) { reverse(key); }

        return output;
    }

    /**
     * Fetches the S-boxes from CipherTables.instance on every call and applies the same ((S0 + S1)
     * ^ S2) + S3 byte mix.
     */
    public static int mix(int x) {
        int[][] sBox = CipherTables.instance.sBoxes;
        return (sBox[0][(x >>> 24)]
                + sBox[1][(x >>> 16) & 0xff]
                ^ sBox[2][(x >>>  8) & 0xff]
        ) + sBox[3][(x) & 0xff];
    }

    /**
     * Reverses buffer in place; encrypt uses it to flip the subkey order before and after the
     * rounds.
     */
    public static void reverse(int[] buffer) {
        for (int i = 0; i < buffer.length / 2; i++) {
            int temp = buffer[i];
            buffer[i] = buffer[buffer.length - i - 1];
            buffer[buffer.length - i - 1] = temp;
        }
    }
}
