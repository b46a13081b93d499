/*
 * Checks that the random source produces varying bytes and throws AuthException when it does not.
 * fail() draws 2 or 5 bytes from getRandom(). It reports a problem when every drawn byte is the
 * same, or when matchesRandom sees later draws reproduce those bytes. To report, it builds the
 * message from table, key and a reflectively obtained offset. The static counters mode and phase
 * are rewritten by nearly every method, and the parity of their values picks branches. fail and
 * getRandom lock the class monitor, and the private helpers run only inside fail.
 */
package util.auth.guard;

import android.graphics.Color;
import android.view.KeyEvent;
import brarovik.protocol.AuthException;
import java.security.SecureRandom;

public final class AuthGuard {
    /**
     * Byte source that decodeString reads and that fail indexes at positions 7 and 21; initResult
     * resets it.
     */
    public static byte[] data = null;
    public static int resultCode = 0;

    private static final SecureRandom defaultRandom;
    /**
     * Optional override for the random source; while it is null, getRandom hands out
     * defaultRandom.
     */
    private static SecureRandom random;
    /**
     * mode and phase stay in 0..127 because every update reduces with % 128; only their parity is
     * used to choose branches.
     */
    private static int mode;
    private static int phase;
    private static char[] table;
    private static long key;
    static {
        initResult();
        phase = 0;
        mode = 1;
        initTable();
        defaultRandom = new SecureRandom();
        int current = mode;
        // (a & b) + (a | b) equals a + b, so with mode 1 this gives 1 + 0x46 - 1 = 70, and phase
        // starts at 70.
        int next = (current & 0x46) + (current | 0x46) - 1;
        phase = next % 128;
        int parity = next % 2;
    }

    public static void initTable() {
        table = new char[] {};
        // Multiplied by the character index in buildString to mask each table entry.
        key = 5795839859673831907L;
    }

    // True only when both random draws reproduce the given bytes.
    private static boolean matchesRandom(byte[] data) {
        int start = phase;
        int startNext = (-1 << 1) - ~(((start | 0x60) << 1) - (start ^ 0x60));
        mode = startNext % 128;
        byte[] buffer;
        SecureRandom rnd;
        int i;
        // An even counter picks a 2-byte buffer and starts i at 1, giving one draw; an odd counter
        // picks a 5-byte buffer and two draws.
        if (startNext % 2 == 0) {
            buffer = new byte[2];
            rnd = getRandom();
            i = 1;
        } else {
            buffer = new byte[5];
            rnd = getRandom();
            i = 0;
        }
        int state = phase;
        int masked = state & 0x47;
        int merged = masked + (state ^ 0x47 | masked);
        mode = merged % 128;
        int mergedParity = merged % 2;
        while (i < 2) {
            int loopState = mode;
            int flipped = loopState & ~3 | ~loopState & 3;
            int carry = (loopState & 3) << 1;
            int loopNext = (flipped & carry) + (carry | flipped);
            phase = loopNext % 128;
            int loopParity = loopNext % 2;
            // Each draw overwrites the same buffer, and that buffer is then compared with the
            // caller's bytes.
            rnd.nextBytes(buffer);
            if (!arraysEqual(buffer, data)) {
                int failState = mode;
                int failMask = failState & 0x6d;
                int failNext = ((failState | 0x6d) & ~failMask) - ~-(-(failMask << 1)) - 1;
                int failPhase = failNext % 128;
                phase = failPhase;
                int failParity = failNext % 2;
                int exitMask = failPhase & 0x63;
                int exitMerged = -(-(failPhase ^ 0x63 | exitMask));
                int exitNext = (exitMask & exitMerged) + (exitMask | exitMerged);
                mode = exitNext % 128;
                if (exitNext % 2 == 0) {
                    int unreachable = 52 / 0;
                }
                return false;
            }
            int lowBit = i & 1;
            int cleared = (i | 1) & ~lowBit;
            int doubled = -(-(lowBit << 1));
            // (i ^ 1) + ((i & 1) << 1) equals i + 1, so this is a plain increment: 0 becomes 1,
            // and 1 becomes 2, which ends the loop.
            i = (cleared | doubled) + (cleared & doubled);
            int stepState = phase;
            int stepMask = stepState & 0x7d;
            int stepMerged = stepState ^ 0x7d | stepMask;
            int stepNext = (stepMask ^ stepMerged) + ((stepMerged & stepMask) << 1);
            mode = stepNext % 128;
            int stepParity = stepNext % 2;
        }
        int endState = phase;
        int endFlipped = endState ^ 0x7b;
        int endShifted = (endState & 0x7b | endFlipped) << 1;
        int endNegated = -endFlipped;
        int endNext = (endShifted ^ endNegated) + ((endShifted & endNegated) << 1);
        mode = endNext % 128;
        if (endNext % 2 == 0) {
            throw null;
        }
        return true;
    }

    public static void initResult() {
        data = new byte[] {};
        resultCode = 105;
    }

    /**
     * Returns normally when the random source looks healthy and throws AuthException otherwise.
     * Every throwable passes through sneakyThrow, so the declared checked type is not enforced.
     */
    public static synchronized void fail() throws AuthException {
        try {
            int state = phase;
            int mask = state & 0x5b;
            int cleared = (state | 0x5b) & ~mask;
            int doubled = -(-(mask << 1));
            int next = (cleared & doubled) + (cleared | doubled);
            mode = next % 128;
            check: {
                byte[] buffer;
                // Counter parity decides whether 2 or 5 bytes are drawn; matchesRandom later
                // chooses its own size the same way.
                if (next % 2 == 0) {
                    buffer = new byte[2];
                    getRandom().nextBytes(buffer);
                    // If a single draw has all bytes identical, the remaining check is skipped and
                    // the code goes straight to reporting.
                    if (allSame(buffer)) {
                        break check;
                    }
                } else {
                    buffer = new byte[5];
                    getRandom().nextBytes(buffer);
                    if (allSame(buffer)) {
                        break check;
                    }
                }
                // A later draw that differs means the output varies, so the method returns
                // quietly; matching draws fall through to the report below.
                if (!matchesRandom(buffer)) {
                    int failState = phase;
                    int failFlipped = failState ^ 0x51;
                    int failNext = ((failState & 0x51 | failFlipped) << 1) - ~-failFlipped - 1;
                    mode = failNext % 128;
                    if (failNext % 2 == 0) {
                        try {
                            int unreachable = 12 / 0;
                            return;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return;
                }
            }
            // The random source looks broken: report it.
            char seed = (char) (8653 - ~-KeyEvent.getDeadChar(0, 0));
            int argb = Color.argb(0, 0, 0, 0);
            int argbMask = argb & 0x17;
            // This is a + b written bitwise; argb(0,0,0,0) is 0, so length is 0 + 0x17 = 23
            // characters.
            int length = ((argb ^ 0x17 | argbMask) << 1) - ~-((argb | 0x17) & ~argbMask) - 1;
            int offsetValue;
            try {
                Object[] args = {0};
                byte[] bytes = data;
                // The class name and method name both come from decodeString using bytes 21 and 7.
                // The method takes an int and is invoked statically with 0.
                byte first = bytes[21];
                Class<?> type = Class.forName(decodeString((byte) first, (byte) -bytes[7], (byte) first));
                byte second = bytes[7];
                offsetValue = (Integer) type.getMethod(decodeString((byte) -second, (byte) bytes[21], (byte) -second), int.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps the target's own exception, so its cause is rethrown in
                // preference to the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The offset is (offsetValue + 20 >> 6) + 27. For example, an offsetValue of 0 gives
            // 20 >> 6 = 0 and an offset of 27.
            String message = buildString(seed, length, (offsetValue + 20 >> 6) + 27).intern();
            throw new AuthException(message);
        } catch (Throwable error) {
            // The return is never reached because sneakyThrow always throws, but it lets checked
            // exceptions leave without a cast or wrapper.
            throw sneakyThrow(error);
        }
    }

    private static String decodeString(int data1, int data2, short data3) {
        // The output length is 18 - data1 and must be at least 1. The first byte is data3 * 6 +
        // 97, and each later byte adds data[index] - 2, with index starting one past 20 - 17 *
        // data2.
        int index = 20 - data2 * 17;
        int length = 18 - data1;
        byte[] data = AuthGuard.data;
        int value = data3 * 6 + 97;
        byte[] buf = new byte[length];
        int pos;
        if (data == null) {
            value = index + value - 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int nextPos = pos + 1;
            buf[pos] = (byte) value;
            index++;
            if (nextPos == length) {
                // The hibyte constructor maps each byte to a char whose high byte is 0, so every
                // char falls in 0..255.
                return new String(buf, 0);
            }
            value = value + data[index] - 2;
            pos = nextPos;
        }
    }

    /**
     * Returns true when every byte equals data[0], including for an empty array. The first
     * iteration compares data[0] with itself.
     */
    private static boolean allSame(byte[] data) {
        int next = mode + 57;
        int current = next % 128;
        phase = current;
        int parity = next % 2;
        int length = data.length;
        int mask = current & 0x57;
        int merged = ((current | 0x57) & ~mask) + (mask << 1);
        mode = merged % 128;
        int mergedParity = merged % 2;
        int i = 0;
        while (i < length) {
            int state = phase;
            int stepNext = ((state ^ 0x35 | state & 0x35) << 1) - ~-(state & ~0x35 | ~state & 0x35) - 1;
            int stepMode = stepNext % 128;
            mode = stepMode;
            int stepParity = stepNext % 2;
            if (data[i] != data[0]) {
                int diffMask = state & 0x65;
                int diffMerged = -(-(state ^ 0x65 | diffMask));
                int diffNext = ((diffMask | diffMerged) << 1) - (diffMask ^ diffMerged);
                mode = diffNext % 128;
                int diffParity = diffNext % 2;
                int exitMask = state & 0xf;
                int exitNext = (~exitMask & (state | 0xf)) - ~-(-(exitMask << 1)) - 1;
                mode = exitNext % 128;
                int exitParity = exitNext % 2;
                return false;
            }
            int lowBit = i & 1;
            // (i | 1) + (i & 1) equals i + 1, so each pass advances one byte.
            i = (i ^ 1 | lowBit) + lowBit;
            int advanceMask = stepMode & 0x21;
            int advanceCleared = ~advanceMask & (stepMode | 0x21);
            int advanceShifted = advanceMask << 1;
            int advanceNext = (advanceCleared ^ advanceShifted) + ((advanceShifted & advanceCleared) << 1);
            phase = advanceNext % 128;
            int advanceParity = advanceNext % 2;
        }
        int endState = mode;
        int endMask = endState & 0x37;
        int endNext = endMask - ~(endState ^ 0x37 | endMask) - 1;
        phase = endNext % 128;
        int endParity = endNext % 2;
        return true;
    }

    /**
     * Compares the arrays element by element and uses the counters to choose among its return
     * paths.
     */
    private static boolean arraysEqual(byte[] b1, byte[] b2) {
        int state = phase;
        boolean equal = true;
        int next = ((state | 0x49) << 1) - (state ^ 0x49);
        int current = next % 128;
        mode = current;
        int parity = next % 2;
        int length = b1.length;
        int otherLength = b2.length;
        boolean fallback = false;
        if (length != otherLength) {
            int shifted = current + 74;
            int lengthNext = ~shifted + (shifted << 1);
            phase = lengthNext % 128;
            if (lengthNext % 2 == 0) {
                equal = false;
            }
            int lengthMask = current & 5;
            int lengthMerged = current ^ 5 | lengthMask;
            int lengthExit = (lengthMask & lengthMerged) + (lengthMask | lengthMerged);
            phase = lengthExit % 128;
            if (lengthExit % 2 != 0) {
                int unreachable = 77 / 0;
            }
            return equal;
        }
        int mask = state & 0x5f;
        int merged = mask + (state ^ 0x5f | mask);
        mode = merged % 128;
        int mergedParity = merged % 2;
        int i = 0;
        while (i < b1.length) {
            int loopState = phase;
            int loopMask = loopState & 0x65;
            int loopNext = ((loopState ^ 0x65 | loopMask) << 1) - (~loopMask & (loopState | 0x65));
            int loopMode = loopNext % 128;
            mode = loopMode;
            int loopParity = loopNext % 2;
            if (b1[i] != b2[i]) {
                int exitNext = (loopMode & 0x51) + (loopMode | 0x51);
                phase = exitNext % 128;
                return !(exitNext % 2 == 0 ? true : fallback);
            }
            // (i ^ 2) + ((i & 2) << 1) is i + 2, and subtracting 1 gives i + 1; for example, 0
            // becomes 1.
            i = (i ^ 2) + ((i & 2) << 1) - 1;
            loopState += 37;
            mode = loopState % 128;
            int stepParity = loopState % 2;
        }
        int endState = phase;
        int endNext = (endState ^ 0x23) + ((endState & 0x23) << 1);
        mode = endNext % 128;
        if (endNext % 2 == 0) {
            throw null;
        }
        return true;
    }

    /**
     * Returns the override when one is set, otherwise defaultRandom. Both are static, so all
     * callers share one generator.
     */
    public static synchronized SecureRandom getRandom() {
        int current = mode;
        int doubled = ((current | 0x52) << 1) - (current ^ 0x52);
        int next = ~doubled + (doubled << 1);
        phase = next % 128;
        int parity = next % 2;
        SecureRandom result = random;
        int step;
        // The fallback is only returned and not stored into random, so the next call takes this
        // branch again.
        if (result == null) {
            int fallbackNext = ((current | 0x28) << 1) - (current ^ 0x28) - 1;
            phase = fallbackNext % 128;
            if (fallbackNext % 2 != 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            result = defaultRandom;
            step = (current & 0x63) + (current | 0x63);
            phase = step % 128;
        } else {
            step = ((current | 0x25) << 1) - (current ^ 0x25);
            phase = step % 128;
        }
        int stepParity = step % 2;
        int exitNext = phase + 89;
        mode = exitNext % 128;
        int exitParity = exitNext % 2;
        return result;
    }

    /**
     * Builds length chars from table starting at offset, masking each with the index times key and
     * with seed.
     */
    private static String buildString(char seed, int length, int offset) {
        int next = mode + 125;
        phase = next % 128;
        int parity = next % 2;
        int i = 0;
        char[] chunk = new char[length];
        while (i < length) {
            int stepNext = phase + 35;
            mode = stepNext % 128;
            if (stepNext % 2 == 0) {
                chunk[i] = (char) (int) (table[offset << i] % (i & key) * seed);
                i += 106;
                continue;
            }
            // i * key is a long, so the XOR is done in 64 bits and then cut to 16 bits by the char
            // cast.
            chunk[i] = (char) (int) (table[offset + i] ^ i * key ^ seed);
            i++;
        }
        return new String(chunk);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged,
        // with no ClassCastException and no wrapper.
        throw (T) thrown;
    }
}
