/*
 * Pads the last block of data in the ISO 7816-4 style. addPadding writes a 0x80 marker byte
 * (stored as -128) at the offset, zero-fills the rest of the block and returns the pad length.
 * countPadding scans back from the end past zero bytes to that marker and returns the pad length,
 * marker included. The static counters flowCounter and flowSeed are shared by every instance and
 * are updated on each call. decode builds exception text under a shared lock.
 */
package brarovik.codec8;

import android.view.ViewConfiguration;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;
import util.crypto.core.text.StringDecoder;

/**
 * A padder that adds ISO7816-4 padding to a block.
 */
public class Iso7816Padding
    implements BlockPadding
{
    public static long decodeKey = -6598571758880076984L;
    // Counters driving the opaque branch checks.
    public static int flowCounter;
    public static int flowSeed = 1;


    public static String decode(String encoded, int seed) {
        final char[] chars = encoded != null ? encoded.toCharArray() : null;

        // StringDecoder.index and offset are shared static fields, so the whole pass must hold
        // StringDecoder.LOCK.
        synchronized(StringDecoder.LOCK) {
            char[] decoded = StringDecoder.xor(decodeKey, chars, seed);
            StringDecoder.index = 4;

            while(true) {
                int index = StringDecoder.index;

                if(index >= decoded.length) {
                    // The first four decoded chars seed the loop and are left out of the returned
                    // text.
                    return new String(decoded, 4, decoded.length - 4);
                }

                index -= 4;
                StringDecoder.offset = index;
                int position = StringDecoder.index;
                decoded[position] = (char) (int) (decoded[position] ^ decoded[position % 4]
                        ^ StringDecoder.offset * decodeKey);
                StringDecoder.index++;
            }
        }
    }

    /**
     * Initialise the padder.
     *
     * @param random - a SecureRandom if available.
     */
    @Override
    public void init(
        SecureRandom    random)
        throws IllegalArgumentException
    {
        int next = flowCounter + 51;
        flowSeed = next % 128;

        if(next % 2 == 0) {
            int trap = 95 / 0;
        }
    }

    /**
     * add the pad bytes to the passed in block, returning the
     * number of bytes added.
     */
    @Override
    public int addPadding(
        byte[]  block,
        int     offset)
    {
        // Example: with a 16-byte block and offset 13, added is 3, block[13] becomes -128, and
        // block[14] and block[15] become 0.
        int added = block.length - offset;

        block[offset] = -128;
        int position = offset + 1;

        while (position < block.length)
        {
            int counter = flowCounter;
            int next = counter + 113;
            flowSeed = next % 128;
            int parity = next % 2;
            block[position] = 0;
            position++;
            int step = counter + 27;
            flowSeed = step % 128;
            int stepParity = step % 2;
        }

        int after = flowSeed + 15;
        flowCounter = after % 128;
        int afterParity = after % 2;

        return added;
    }

    /**
     * return the number of pad bytes present in the block.
     */
    @Override
    public int countPadding(
        byte[]  block)
        throws InvalidCipherTextException
    {
        int next = flowCounter + 15;
        flowSeed = next % 128;
        int parity = next % 2;
        int i;

        for (i = block.length - 1; i > 0; i--)
        {
            int step = flowSeed + 111;
            flowCounter = step % 128;

            if(step % 2 != 0) {
                byte value = block[i];
                throw null;
            }

            if(block[i] != 0) {
                break;
            }
        }

        // If the scan reaches index 0 without finding a nonzero byte, block[0] is tested, so an
        // all-zero block fails here.
        if (block[i] != -128)
        {
            throw new InvalidCipherTextException(decode("",
                    ViewConfiguration.getKeyRepeatTimeout() >> 16).intern());
        }

        // The count includes the marker, so a 16-byte block with its marker at 13 gives 3.
        int count = block.length - i;
        int after = flowCounter + 43;
        flowSeed = after % 128;
        int afterParity = after % 2;

        return count;
    }
}
