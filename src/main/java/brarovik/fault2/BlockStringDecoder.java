/*
 * Builds a coded exception whose message template comes from decoding an int array block by block,
 * then formats it with the caller's code and tree string. decodeBlocks holds CipherState.lock for
 * the whole run because its loop position and both block halves live in CipherState's shared
 * static fields rather than in locals.
 */
package brarovik.fault2;

import android.graphics.Color;

import java.util.Locale;

import brarovik.check.CodedException;
import util.codec.cipher.state.CipherState;

public class BlockStringDecoder extends CodedException {
    /**
     * Round keys for decodeBlocks: entries 0 to 15 feed the rounds and entries 16 and 17 the final
     * XOR, so it needs at least 18 entries; each call works on a clone.
     */
    public static int[] keyTable = {};

    // Decrypts pairs of ints as 64-bit blocks with a 16-round Feistel network keyed by keyTable.
    public static String decodeBlocks(int[] key, int size) {
        synchronized (CipherState.lock) {
            char[] bytes = new char[4];
            // Each int carries two chars, so the buffer holds twice as many chars as there are
            // input ints, and size picks how many of them form the string.
            char[] blockChars = new char[(key.length << 1)];
            int[] keys = keyTable.clone();
            // Steps two ints at a time and reads key[block + 1], so key must have even length.
            for (CipherState.position = 0; CipherState.position < key.length; CipherState.position += 2) {
                int block = CipherState.position;
                bytes[0] = (char) (key[block] >> 16);
                bytes[1] = (char) key[block];
                bytes[2] = (char) (key[block + 1] >> 16);
                bytes[3] = (char) key[block + 1];
                // Rebuilds each 32-bit half from two 16-bit chars; going through char drops sign
                // extension, so an int of -1 becomes 0xFFFF and 0xFFFF and recombines to -1.
                CipherState.left = (bytes[0] << 16) + bytes[1];
                CipherState.right = (bytes[2] << 16) + bytes[3];
                // reverseKeys is applied to the clone before this block's rounds and again after
                // them, once each per block.
                CipherState.reverseKeys(keys);
                for (int step = 0; step < 16; step++) {
                    CipherState.left ^= keys[step];
                    CipherState.right = CipherState.roundFunction(CipherState.left) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the loop's last swap so the halves meet the final XOR keys in this order.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right ^= keys[16];
                CipherState.left ^= keys[17];
                bytes[0] = (char) (CipherState.left >>> 16);
                bytes[1] = (char) CipherState.left;
                bytes[2] = (char) (CipherState.right >>> 16);
                bytes[3] = (char) CipherState.right;
                CipherState.reverseKeys(keys);
                block = CipherState.position;
                // Int position p maps to chars 2p to 2p+3, so position 2 fills chars 4 through 7.
                blockChars[block << 1] = bytes[0];
                blockChars[(block << 1) + 1] = bytes[1];
                blockChars[(block << 1) + 2] = bytes[2];
                blockChars[(block << 1) + 3] = bytes[3];
            }
            return new String(blockChars, 0, size);
        }
    }

    public BlockStringDecoder(int code, String tree) {
        // The decoded template is interned, then filled with the boxed code and the tree string;
        // the superclass gets the fixed first argument 10.
        super(10, String.format(Locale.getDefault(), decodeBlocks(new int[]{}, android.graphics.Color.argb(Color.alpha(0), 0, Color.alpha(0), Color.alpha(0)) + 58).intern(), Integer.valueOf(code), tree));
    }
}
