/*
 * Wraps an input stream and counts how many bytes have passed through it, so a caller can ask for
 * the current offset at any time. Every read and skip adds the number of bytes the underlying
 * stream reports. mark saves the count, and reset restores it together with the underlying
 * stream's position, so the count follows the stream back. For example, reading 10 bytes, marking,
 * reading 5 more and resetting leaves position at 10. The class also holds a static string decoder
 * that runs under a lock held by CipherTables.
 */
package brarovik.io;

import android.view.ViewConfiguration;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.NonNull;

import util.strings.cipher.shared.CipherTables;

public class CountingStream extends FilterInputStream {

    /**
     * These static counters are shared by every instance, and each overriding method updates them
     * as it runs.
     */
    public static int phaseCounter = 1;
    public static int stateCounter;
    // Bytes consumed so far.
    public long position = 0;
    // Value of position saved by mark().
    public long markPosition = 0;

    public static char keyA = 27632;
    public static char keyB = 12009;
    public static char keyC = 52426;
    public static char keyD = 7674;

    // Decodes an encrypted string with 16 rounds of a TEA-style cipher over pairs of chars.
    public static String decodeText(String input, int length) {
        // Null input leaves chars null, so chars.length below throws a NullPointerException.
        char[] chars = input != null ? input.toCharArray() : null;

        // The loop index is the shared static CipherTables.cursor, so the lock keeps two decoding
        // threads from moving it under each other.
        synchronized (CipherTables.lock) {
            char[] output = new char[chars.length];

            // Input is handled two chars at a time, so it must have an even length; with an odd
            // length, chars[cursor + 1] throws on the last pair.
            for (CipherTables.cursor = 0; CipherTables.cursor < chars.length; CipherTables.cursor += 2) {
                char[] pair = {chars[CipherTables.cursor], chars[CipherTables.cursor + 1]};
                int sum = 0xE358;

                for (int pass = 0; pass < 16; ++pass) {
                    pair[1] -= (char)((pair[0] << 4) + keyA ^ sum + pair[0] ^ (pair[0] >>> 5) + keyB);
                    pair[0] -= (char)((pair[1] << 4) + keyC ^ sum + pair[1] ^ (pair[1] >>> 5) + keyD);
                    sum -= 0x9E37;
                }

                output[CipherTables.cursor] = pair[0];
                output[CipherTables.cursor + 1] = pair[1];
            }

            // Only the first length decoded chars are kept; a length above the input length throws
            // IndexOutOfBoundsException.
            return new String(output, 0, length);
        }
    }

    public CountingStream(InputStream in) {
        super(in);
    }

    public synchronized long getPosition() {
        int start = stateCounter + 63;
        phaseCounter = start % 128;

        int parity = start % 2;
        if (parity != 0) {
            // position is read inside a method synchronized on this stream, so it matches the
            // count left by any read that has finished.
            long result = position;
            int next = stateCounter;
            int offset = next + 59;
            phaseCounter = offset % 128;
            if (offset % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return result;
        } else {
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        int next = stateCounter + 47;
        phaseCounter = next % 128;
        int parity = next % 2;

        if (parity != 0) {
            super.mark(readLimit);

            // The underlying stream is marked first, then the current count is saved so that reset
            // can restore it.
            markPosition = position;
            int offset = phaseCounter + 67;
            stateCounter = offset % 128;
            if (offset % 2 != 0) {
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
        } else {
            super.mark(readLimit);
            markPosition = position;

            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // A result of -1 means end of stream, so position grows only for real bytes.
        if (result >= 0) {
            int step = stateCounter + 11;
            phaseCounter = step % 128;
            int parity = step % 2;
            position++;

            int check = phaseCounter + 109;
            stateCounter = check % 128;
            int mod = check % 2;
        }

        int last = phaseCounter + 27;
        stateCounter = last % 128;
        int finalParity = last % 2;

        if (finalParity != 0) {
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }

        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        int next = phaseCounter + 77;
        stateCounter = next % 128;
        int parity = next % 2;

        boolean supported;
        if (parity != 0) {
            supported = markSupported();
            int trap = 91 / 0;
        } else {
            supported = markSupported();
        }
        // reset works only when the underlying stream supports marks; otherwise an IOException is
        // thrown before position changes.
        if (!supported) {
            throw new IOException(decodeText("", 18 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        }

        // super.reset runs before position is restored, so if it throws, position keeps its
        // current value.
        super.reset();
        position = markPosition;

        int offset = phaseCounter + 107;
        stateCounter = offset % 128;
        if (offset % 2 != 0) {
            int trap = 45 / 0;
        }
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        long skipped = super.skip(n);
        // Only a positive count moves position, so a skip at end of stream that returns 0 leaves
        // it unchanged.
        if (skipped > 0) {
            int current = phaseCounter;
            int next = current + 27;
            stateCounter = next % 128;
            int mod1 = next % 2;

            position += skipped;
            int nextCheck = current + 123;
            stateCounter = nextCheck % 128;
            int mod2 = nextCheck % 2;
        }
        return skipped;
    }

    @Override
    public synchronized int read(@NonNull byte[] b, int off, int len) throws IOException {
        int bytesRead = super.read(b, off, len);
        // bytesRead is -1 at end of stream and 0 when len is 0, and neither changes position;
        // read(b, 0, 8) returning 8 at position 100 moves it to 108.
        if (bytesRead > 0) {
            int update = stateCounter + 39;
            phaseCounter = update % 128;
            int parity = update % 2;

            position += bytesRead;
            int confirm = phaseCounter + 47;
            stateCounter = confirm % 128;
            int mod = confirm % 2;
        }
        return bytesRead;
    }
}
