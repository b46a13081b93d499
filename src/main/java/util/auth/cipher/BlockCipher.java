/*
 * Decrypts a two-char block in place with 16 rounds of a TEA-style Feistel step keyed by four
 * 16-bit chars.
 */
package util.auth.cipher;

public class BlockCipher {
    public static void decrypt(char[] block, char k1, char k2, char k3, char k4) {
        // Both values wrap at 16 bits: sum starts at delta times 16 modulo 65536 and drops by
        // delta each round, so it reaches 0 after round 16.
        char delta = (char) 40503,
             sum   = (char) (delta * 16);

        for (int i = 0; i < 16; i++) {
            block[1] -= (char) ((block[0] + sum) ^ ((block[0] << 4) + k3) ^ ((block[0] >>> 5) + k4));
            block[0] -= (char) ((block[1] + sum) ^ ((block[1] << 4) + k1) ^ ((block[1] >>> 5) + k2));
            sum      -= delta;
        }
    }
}
