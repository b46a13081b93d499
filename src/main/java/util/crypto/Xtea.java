/*
 * Runs a 16-round Feistel transform over four 16-bit chars packed as two ints, writing the output
 * back into data and also returning it; decryption reverses the key array around the rounds.
 */
package util.crypto;

public class Xtea {

    public static void reverse(int[] key) {
        for (int i = 0; i < key.length / 2; i++) {
            int tmp = key[i];
            key[i] = key[(key.length - i) - 1];
            key[(key.length - i) - 1] = tmp;
        }
    }

    public static int[] process(char[] data, int[] key, boolean encrypt) {
        int a = (data[0] << 16) + data[1];
        int b = (data[2] << 16) + data[3];
        // the key schedule is run backwards when decrypting
        if (!encrypt) {
            // key must hold at least 18 entries, and it stays reversed until the matching reverse
            // after the rounds restores it.
            reverse(key);
        }
        int rounds = 0;
        while (rounds < 16) {
            int temp = a ^ key[rounds];
            a = b ^ sboxRound(temp);
            rounds++;
            b = temp;
        }
        int[] result = new int[2];
        int r0 = a ^ key[16];
        int r1 = key[17] ^ b;
        result[0] = r1;
        result[1] = r0;
        data[0] = (char) (r1 >>> 16);
        data[1] = (char) r1;
        data[2] = (char) (r0 >>> 16);
        data[3] = (char) r0;
        if (!encrypt) {
            reverse(key);
        }
        return result;
    }

    public static int sboxRound(int x) {
        int[][] table = CipherTables.current.sBoxes;
        // Each byte of x picks an entry from one of four tables, combined as (t0 + t1) ^ t2, then
        // plus t3.
        return ((table[0][x >>> 24] + table[1][(x >>> 16) & 255]) ^ table[2][(x >>> 8) & 255]) + table[3][x & 255];
    }
}
