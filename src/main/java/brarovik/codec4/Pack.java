/*
 * Converts between ints or longs and byte arrays in big- or little-endian order. Each long method
 * is built from two int calls at off and off+4. The bulk methods repeat the single-value call with
 * an offset that moves 4 or 8 bytes per element. No bounds are checked, so short arrays raise
 * ArrayIndexOutOfBoundsException.
 */
package brarovik.codec4;

public abstract class Pack {
    public static int bigEndianToInt(byte[] bs, int off) {
        // The first byte needs no mask because its sign bits shift out past bit 31, so bytes 12 34
        // 56 78 (hex) give 0x12345678.
        return (((((bs[off] << 24) | ((bs[off + 1] & 255) << 16)) | ((bs[off + 2] & 255) << 8)) | ((bs[off + 3] & 255) << 0)));
    }

    public static void intToBigEndian(int n, byte[] bs, int off) {
        bs[off] = (byte) (n >>> 24);
        bs[off + 1] = (byte) (n >>> 16);
        bs[off + 2] = (byte) (n >>> 8);
        bs[off + 3] = (byte) n;
    }

    public static void intToLittleEndian(int n, byte[] bs, int off) {
        bs[off] = (byte) n;
        bs[off + 1] = (byte) (n >>> 8);
        bs[off + 2] = (byte) (n >>> 16);
        bs[off + 3] = (byte) (n >>> 24);
    }

    public static void longToBigEndian(long n, byte[] bs, int off) {
        // The high word is written first, so 0x0102030405060708L becomes bytes 01 through 08 in
        // that order.
        int high = ((int) (n >>> 32));
        intToBigEndian(high, bs, off);
        intToBigEndian(((int) (n >>> 0)), bs, off + 4);
    }

    public static void longToLittleEndian(long n, byte[] bs, int off) {
        intToLittleEndian(((int) (n >>> 0)), bs, off);
        intToLittleEndian(((int) (n >>> 32)), bs, off + 4);
    }

    public static int littleEndianToInt(byte[] bs, int off) {
        // Mirror of bigEndianToInt: bytes 12 34 56 78 give 0x78563412. Only the last byte is left
        // unmasked, because it fills bits 24 to 31.
        return (((((bs[off] & 0xFF) << 0) | ((bs[off + 1] & 0xFF) << 8)) | ((bs[off + 2] & 0xFF) << 16)) | (bs[off + 3] << 24));
    }

    public static long bigEndianToLong(byte[] bs, int off) {
        int lowOff = off + 4;
        long high = ((long) bigEndianToInt(bs, off)) << 32;
        // Widening sign-extends the low word, so the mask keeps only its 32 bits. Without it, a
        // low word of 0x80000000 would set every high bit.
        long mask = 4294967295L;
        return high | (((long) bigEndianToInt(bs, lowOff)) & mask);
    }

    public static long littleEndianToLong(byte[] bs, int off) {
        int highOff = off + 4;
        long low = (((long) littleEndianToInt(bs, off)) & 4294967295L) << 0;
        return low | ((((long) littleEndianToInt(bs, highOff)) & 4294967295L) << 32);
    }

    public static void littleEndianToInts(byte[] bs, int off, int[] ns, int nOff, int count) {
        int k = 0;
        // A count of zero or less writes nothing. Advancing off changes only the local copy, not
        // the caller's value.
        while (k < count) {
            int index = nOff + k;
            ns[index] = littleEndianToInt(bs, off);
            off += 4;
            k++;
        }
    }

    public static void bigEndianToLongs(byte[] bs, int off, long[] ns, int nOff, int count) {
        int k = 0;
        while (k < count) {
            int index = nOff + k;
            ns[index] = bigEndianToLong(bs, off);
            off += 8;
            k++;
        }
    }

    public static void longsToBigEndian(long[] ns, int nOff, int count, byte[] bs, int off) {
        int k = 0;
        while (k < count) {
            int index = nOff + k;
            longToBigEndian(ns[index], bs, off);
            off += 8;
            k++;
        }
    }

    public static void longsToLittleEndian(long[] ns, int nOff, int count, byte[] bs, int off) {
        int k = 0;
        while (k < count) {
            int index = nOff + k;
            longToLittleEndian(ns[index], bs, off);
            off += 8;
            k++;
        }
    }
}
