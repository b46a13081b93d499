/*
 * Reads bytes from a source stream. One value can be held in pending so that it is returned before
 * the source is read again, and remaining can cap how many source bytes are read. read() is the
 * core: it takes pending if set and otherwise asks readRaw, which enforces the cap. At the end it
 * throws EOFException instead of returning -1. readByte, readFully and readBytes all go through
 * read(), the last two via InputStream's default read(byte[], int, int), so the pending value and
 * the cap apply to them too.
 */
package brarovik.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class PushbackStream extends InputStream {
    public static int lastIndex = 1;
    public static int savedIndex;
    public InputStream source;
    // Value handed out by the next read() before the source is consulted.
    public Integer pending;
    // Bytes still allowed to be read from the source, or -1 for no limit.
    public int remaining = -1;

    public PushbackStream(InputStream inputStream) {
        this.source = inputStream;
    }

    /**
     * With no limit the source is read directly. With 0 left it returns -1 without touching the
     * source; otherwise the count drops by one first. Example: remaining 2 allows two source reads
     * and then yields -1.
     */
    public final int readRaw() throws IOException {
        int step = savedIndex + 97;
        int current = step % 128;
        lastIndex = current;
        int parity = step % 2;
        int limit = this.remaining;
        if (limit != -1) {
            int next = current + 31;
            int saved = next % 128;
            savedIndex = saved;
            int mod = next % 2;
            if (limit == 0) {
                int end = current + 107;
                savedIndex = end % 128;
                if (end % 2 != 0) {
                    throw null;
                }
                return -1;
            }
            // The allowance is used up before the source is read, so a read that hits end of
            // stream or fails still counts against it.
            this.remaining = limit - 1;
            int after = saved + 123;
            lastIndex = after % 128;
            int afterMod = after % 2;
        }
        int read = this.source.read();
        int last = savedIndex + 63;
        lastIndex = last % 128;
        int lastMod = last % 2;
        return read;
    }

    @Override
    public int available() throws IOException {
        int current = lastIndex;
        int step = current + 89;
        savedIndex = step % 128;
        int parity = step % 2;
        int limit = this.remaining;
        // While a limit is set, the allowance is returned as is and the source is not asked.
        if (limit != -1) {
            int next = current + 27;
            savedIndex = next % 128;
            int mod = next % 2;
            int check = current + 111;
            savedIndex = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            return limit;
        }
        int available = this.source.available();
        int check = lastIndex + 89;
        savedIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return available;
    }

    /**
     * Returns a new array of exactly length bytes filled by readFully; a negative length throws
     * NegativeArraySizeException and 0 gives an empty array.
     */
    public byte[] readBytes(int length) throws IOException {
        int step = lastIndex + 65;
        savedIndex = step % 128;
        byte[] bytes;
        if (step % 2 != 0) {
            bytes = new byte[length];
            readFully(bytes, 1, length);
        } else {
            bytes = new byte[length];
            readFully(bytes, 0, length);
        }
        return bytes;
    }

    @Override
    public void close() throws IOException {
        int step = savedIndex + 55;
        lastIndex = step % 128;
        int parity = step % 2;
        // Closing this stream closes the source as well.
        this.source.close();
        int check = lastIndex + 109;
        savedIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
    }

    /**
     * Fills buffer from offset for length bytes, looping until all have arrived; a length of 0
     * reads nothing.
     */
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        int step = lastIndex + 7;
        int current = step % 128;
        savedIndex = current;
        if (step % 2 != 0) {
            throw null;
        }
        int next = current + 3;
        lastIndex = next % 128;
        int parity = next % 2;
        int left = length;
        while (left != 0) {
            int loop = savedIndex + 69;
            lastIndex = loop % 128;
            int loopMod = loop % 2;
            // Writes at offset + length - left, the first empty slot: with offset 0, length 8 and
            // a first read of 3, left becomes 5 and the next read starts at index 3. The default
            // read(byte[], int, int) stops early when read() fails after its first byte, so the
            // loop asks again.
            int read = read(buffer, offset + length - left, left);
            if (read == -1) {
                throw new EOFException();
            }
            left -= read;
            int after = lastIndex + 83;
            savedIndex = after % 128;
            int afterMod = after % 2;
        }
        int end = lastIndex + 117;
        savedIndex = end % 128;
        int endMod = end % 2;
    }

    public byte readByte() throws IOException {
        int step = savedIndex + 87;
        lastIndex = step % 128;
        int parity = step % 2;
        // read() throws at end of stream instead of returning -1; masking and casting keep the low
        // eight bits, so 200 comes back as -56.
        byte value = (byte) (read() & 0xff);
        int check = lastIndex + 41;
        savedIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return value;
    }

    @Override
    public int read() throws IOException {
        int step = lastIndex + 67;
        int current = step % 128;
        savedIndex = current;
        int parity = step % 2;
        // A pending value is used once and cleared, so the next call goes back to the source.
        Integer pushed = this.pending;
        int value;
        if (pushed == null) {
            int next = current + 71;
            lastIndex = next % 128;
            if (next % 2 == 0) {
                value = readRaw();
                int trap = 96 / 0;
            } else {
                value = readRaw();
            }
            int after = savedIndex + 111;
            lastIndex = after % 128;
            int afterMod = after % 2;
        } else {
            value = pushed;
            this.pending = null;
            int next = lastIndex + 13;
            savedIndex = next % 128;
            int nextMod = next % 2;
        }
        // A pending -1, the end of the source and a used-up limit all end in EOFException, so
        // callers never get -1 from read().
        if (value == -1) {
            throw new EOFException();
        }
        int check = savedIndex + 5;
        lastIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return value;
    }
}
