/*
 * Holds a limiter's level, limit, type, mode and timestamp behind validating setters and plain
 * getters. Every setter and getter also advances four static counters, stateA to stateD. Because
 * the counters are static, all instances and threads step the same values, and the order of calls
 * decides which parity-dependent branch the next call takes. configure picks an upper bound from
 * the type and stores type and limit together. The other setters reject null, negative or
 * out-of-range input with IllegalArgumentException, whose message comes from decodeString over the
 * shared table set up by resetState.
 */
package brarovik.cipher;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import brarovik.limit.Limiter;
import util.text.decode.shared.CipherState2;

public class ThrottleConfig implements Limiter {
    // Scrambling counters, updated on every call; certain parities make a call throw.
    public static int stateA;
    public static int stateD;

    public static final brarovik.limit.LimitOptions.Type defaultType = brarovik.limit.LimitOptions.Type.STANDARD;
    public static final brarovik.limit.LimitOptions.Mode defaultMode = brarovik.limit.LimitOptions.Mode.DEFAULT;

    /**
     * These initial values stay until a setter succeeds; configure writes type and limit together
     * just before returning, so a rejected call leaves both unchanged.
     */
    public int level = 3;
    public int limit = 20;
    public brarovik.limit.LimitOptions.Type type = defaultType;
    public brarovik.limit.LimitOptions.Mode mode = defaultMode;
    public long timestamp = 0L;

    @Override
    public void configure(int limit, brarovik.limit.LimitOptions.Type type)
            throws UnsupportedEncodingException {
        // Each counter step is reduced % 128, which keeps a non-negative sum between 0 and 127.
        int entry = stateA + 105;
        stateB = entry % 128;
        int step = stateC + 27;
        stateD = step % 128;
        // The counters have already moved before the null check, so even a rejected call changes
        // shared state.
        if ((type == null)) {
            throw new IllegalArgumentException(
                    decodeString("",
                            null, null, (127 - KeyEvent.keyCodeFromString("")))
                            .intern());
        }
        // Upper bound for the limit, chosen by type.
        int leftMax = 59;
        // (x ^ m) - ~((x & m) << 1) - 1 reduces to x + m, using ~y = -y - 1, so mixed is stateD +
        // 75. For example, stateD 0 gives 75, which is odd and raises the bound to 99, while
        // stateD 1 gives 76 and keeps 59.
        if (type == brarovik.limit.LimitOptions.Type.EXTENDED) {
            int snapD = stateD;
            int mixed = (snapD ^ 0x4b) - ~((snapD & 0x4b) << 1) - 1;
            stateC = mixed % 128;
            if (mixed % 2 != 0) {
                leftMax = 99;
            }
        } else {
            int next = stateB + 81;
            stateA = next % 128;
            // STANDARD keeps the bound of 59. The arithmetic only advances the counters: stateC
            // becomes stateD + 9 and stateD becomes that value + 97, both mod 128.
            if (type == brarovik.limit.LimitOptions.Type.STANDARD) {
                int snapD = stateD;
                int flipped = snapD & ~9 | ~snapD & 9;
                int carry = -(-((snapD & 9) << 1));
                int sum = (flipped ^ carry) + ((carry & flipped) << 1);
                int snapC = sum % 128;
                stateC = snapC;
                int mixed = ((snapC ^ 0x61 | snapC & 0x61) << 1) - (~snapC & 0x61 | snapC & ~0x61);
                stateD = mixed % 128;
            } else {
                // After EXTENDED and STANDARD, only RESTRICTED gets past this check; any other
                // type throws before a bound is chosen.
                if (type != brarovik.limit.LimitOptions.Type.RESTRICTED) {
                    throw new IllegalArgumentException(
                            decodeString("",
                                    null, null, (127 - View.MeasureSpec.getSize(0)))
                                    .intern());
                }
                int shifted = stateA + 113;
                int snapB = shifted % 128;
                stateB = snapB;
                int snapC = stateC;
                int common = snapC & 0x41;
                // (x ^ m | x & m) equals x | m, and (x & m) + (x | m) equals x + m, so mixed is
                // stateC + 65. For example, stateC 0 gives 65, which is odd and sets the bound to
                // 48, while stateC 1 gives 66, which is even and sets 28.
                int mixed = common + (snapC ^ 0x41 | common);
                stateD = mixed % 128;
                if (mixed % 2 == 0) {
                    leftMax = 28;
                } else {
                    int bumped = snapB + 61;
                    stateA = bumped % 128;
                    leftMax = 48;
                }
                // This step reduces to stateC + 105 and only moves the counters, because the bound
                // is already fixed.
                int overlap = snapC & 0x69;
                int doubled = (snapC ^ 0x69 | overlap) << 1;
                int negated = -((snapC | 0x69) & ~overlap);
                int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                stateD = sum % 128;
                if (sum % 2 == 0) {
                    snapB += 123;
                    stateA = snapB % 128;
                }
            }
        }
        // A zero or negative limit goes straight to the final throw. A positive one is stored only
        // when stateB + 121 is odd, that is when stateB is even, and when the limit does not
        // exceed the bound.
        if (limit > 0) {
            int snapB = stateB;
            int next = snapB + 121;
            stateA = next % 128;
            if (next % 2 != 0) {
                int snapD = stateD;
                // -2 - ~y equals y - 1, so mixed is stateD + 51.
                int mixed = (-1 << 1) - ~((snapD ^ 0x34) + ((snapD & 0x34) << 1));
                stateC = mixed % 128;
                if (mixed % 2 == 0) {
                    snapB += 111;
                    stateA = snapB % 128;
                }
                // The test is inclusive, so a bound of 48 accepts 48 and rejects 49.
                if (limit <= leftMax) {
                    this.type = type;
                    this.limit = limit;
                    int common = snapD & 0x43;
                    int combined = snapD ^ 0x43 | common;
                    int sum = ((common | combined) << 1) - (common ^ combined);
                    stateC = sum % 128;
                    return;
                }
            }
        } else {
            int next = stateA + 23;
            stateB = next % 128;
        }
        // Every rejected path that did not throw earlier ends here: a non-positive limit, an even
        // stateB + 121, or a limit above the bound.
        throw new IllegalArgumentException(
                decodeString("",
                        null, null, (127 - Color.green(0)))
                        .intern());
    }

    @Override
    public void setMode(brarovik.limit.LimitOptions.Mode mode)
            throws UnsupportedEncodingException {
        int snapA = stateA;
        int first = snapA + 77;
        stateB = first % 128;
        int second = snapA + 99;
        stateB = second % 128;
        int snapD = stateD;
        int common = snapD & 0x23;
        // Twice (x | m) minus (x ^ m) equals x + m, so sum is stateD + 35.
        int doubled = (snapD ^ 0x23 | common) << 1;
        int negated = -(~common & (snapD | 0x23));
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        stateC = sum % 128;
        // A null mode is rejected after the counters have moved, and the mode field keeps its
        // previous value.
        if ((mode == null)) {
            throw new IllegalArgumentException(
                    decodeString("",
                            null, null, ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127))
                            .intern());
        }

        this.mode = mode;
        snapA++;
        stateB = snapA % 128;
        int overlap = snapD & 0x57;
        // mixed reduces to stateD + 87.
        int mixed = overlap - ~-(-(snapD ^ 0x57 | overlap)) - 1;
        stateC = mixed % 128;
    }

    @Override
    public void setLevel(int level)
            throws UnsupportedEncodingException {
        // sum is stateD + 121. Its parity, together with the later counter steps, decides which
        // level range is accepted.
        int snapD = stateD;
        int doubled = (snapD | 0x79) << 1;
        int negated = -(~snapD & 0x79 | snapD & ~0x79);
        int sum = (doubled & negated) + (negated | doubled);
        int snapC = sum % 128;
        stateC = snapC;
        // Breaking out of upperCheck jumps to the range test that begins with flipped. Breaking
        // out of invalid jumps to the throw after both blocks, and only the returns inside these
        // blocks avoid that throw.
        invalid: {
            upperCheck: {
                // Example: with stateD 0, sum is 121, which is odd, so levels below 5 are rejected
                // here. The next test uses stateC 121 + 53 = 174, which is even, so levels above 5
                // are rejected and only 5 is accepted.
                if (sum % 2 != 0) {
                    int next = stateB + 53;
                    stateA = next % 128;
                } else {
                    int next = stateA + 75;
                    stateB = next % 128;
                    // An even next sends level 3 and above straight to the upper test. An odd next
                    // falls through to the level < 5 rejection.
                    if (next % 2 == 0) {
                        if (level >= 3) {
                            break upperCheck;
                        }
                        break invalid;
                    }
                }
                if (level < 5) {
                    int next = stateB + 61;
                    stateA = next % 128;
                    break invalid;
                }
            }
            int flipped = snapC ^ 0x35;
            // mixed is stateC + 53. An even value caps the level at 5 and an odd value caps it at
            // 4.
            int mixed = ((snapC & 0x35 | flipped) << 1) - flipped;
            stateD = mixed % 128;
            if (mixed % 2 == 0) {
                if (level > 5) {
                    break invalid;
                }
                int next = stateA + 117;
                stateB = next % 128;
            } else if (level > 4) {
                break invalid;
            }
            // The level is stored only after it has passed both the lower and the upper test.
            this.level = level;
            // total reduces to stateC + 17.
            int overlap = snapC & 0x11;
            int exclusive = (snapC | 0x11) & ~overlap;
            int carry = -(-(overlap << 1));
            int total = ((exclusive | carry) << 1) - (carry ^ exclusive);
            stateD = total % 128;
            if (total % 2 == 0) {
                int trap = 58 / 0;
                return;
            }
            int next = stateA + 43;
            stateB = next % 128;
            return;
        }
        throw new IllegalArgumentException(
                decodeString("",
                        null, null, (127 - Color.red(0)))
                        .intern());
    }

    @Override
    public void setTimestamp(long timestamp)
            throws UnsupportedEncodingException {
        int shA = stateD;
        // Twice (x | 7) minus (x ^ 7) is x + 7, so stateWeight is stateD + 7.
        int stateWeight = ((shA | 7) << 1) - (shA ^ 7);
        stateC = stateWeight % 128;
        // Zero is accepted and only negative timestamps are rejected.
        if ((timestamp < 0L)) {
            throw new IllegalArgumentException(
                    decodeString("",
                            null, null, (126 - (android.os.Process.getGidForName(""))))
                            .intern());
        }

        this.timestamp = timestamp;
        int snapA = stateA;
        int first = snapA + 1;
        // The second write wins, so stateB ends as stateA + 93 mod 128, and the parity of that sum
        // picks the branch below.
        stateB = first % 128;
        int slotVal = snapA + 93;
        stateB = slotVal % 128;
        if (slotVal % 2 != 0) {
            int ratio = (shA | 0xf) / (shA & 0xf);
            stateC = ratio + 16855;
        } else {
            // mod2 is stateD + 75.
            int mod2 = (shA & 0x4b) + (shA | 0x4b);
            stateC = mod2 % 128;
        }
    }

    public int getLevel() {
        int snapChain = stateD;
        // first is stateD + 7.
        int first = (snapChain & 7) + (snapChain | 7);
        stateC = first % 128;
        int level = this.level;
        int lowBit = snapChain & 1;
        // combined is stateD | 1 and lowBit is stateD & 1, so sum is stateD + 1. For example,
        // stateD 1 gives 2 and the level is returned, while stateD 4 gives 5 and takes the
        // throwing branch.
        int combined = snapChain ^ 1 | lowBit;
        int sum = (lowBit & combined) + (combined | lowBit);
        stateC = sum % 128;
        int snapA = stateA;
        if (sum % 2 != 0) {
            snapA += 57;
            stateB = snapA % 128;
            throw null;
        }
        snapA += 5;
        stateB = snapA % 128;
        return level;
    }

    public long getTimestamp() {
        int snapA = stateA;
        int first = snapA + 109;
        stateB = first % 128;
        int snapC = stateC;
        // sum is stateC + 107; it is stored mod 128 in stateD and reused below as mod.
        int sum = (snapC & 0x6b) + (snapC | 0x6b);
        int mod = sum % 128;
        stateD = mod;
        if (sum % 2 != 0) {
            snapA += 69;
            stateB = snapA % 128;
        }
        long timestamp = this.timestamp;
        int snapB = stateB;
        int next = snapB + 57;
        stateA = next % 128;
        if (next % 2 == 0) {
            int flipped = mod ^ 0x7c;
            int halved = (mod | 0x7c) >>> 1;
            int mixed = (flipped ^ halved) + (halved | flipped);
            stateC = mixed / 10570;
            if (mixed + 3 != 0) {
                return timestamp;
            }
        } else {
            // flipped plus twice mod & 0x15 is mod + 21, so an odd mod returns the timestamp. For
            // example, mod 4 gives 25, which is odd, and falls through to the throw.
            int flipped = mod ^ 0x15;
            int carry = (mod & 0x15) << 1;
            int mixed = (flipped & carry) + (carry | flipped);
            stateC = mixed % 128;
            if (mixed % 2 == 0) {
                return timestamp;
            }
        }
        snapB += 89;
        stateA = snapB % 128;
        throw null;
    }

    public brarovik.limit.LimitOptions.Type getType() {
        int snapA = stateA;
        int first = snapA + 1;
        stateB = first % 128;
        int second = snapA + 83;
        stateB = second % 128;
        brarovik.limit.LimitOptions.Type type;
        read: {
            if (second % 2 != 0) {
                int scaled = stateD * 36;
                // Java uses only the low five bits of an int shift count, so << 6897 shifts by 17.
                stateC = scaled << 6897;
                if (scaled % 4 != 0) {
                    type = this.type;
                    int trap = 96 / 0;
                    break read;
                }
            } else {
                int next = stateD + 45;
                stateC = next % 128;
                if (next % 2 != 0) {
                    type = this.type;
                    int trap = 96 / 0;
                    break read;
                }
            }
            // This path is taken when neither parity test reads the field early; stateB is stepped
            // twice and ends as stateA + 107 mod 128.
            int next = snapA + 15;
            stateB = next % 128;
            snapA += 107;
            stateB = snapA % 128;
            type = this.type;
        }
        int snapD = stateD;
        // sum reduces to stateD + 69.
        int doubled = (snapD ^ 0x45 | snapD & 0x45) << 1;
        int negated = -(~snapD & 0x45 | snapD & ~0x45);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        stateC = sum % 128;
        return type;
    }

    /**
     * getMode has no branch that throws; the counters only decide whether stateA also moves.
     */
    public brarovik.limit.LimitOptions.Mode getMode() {
        int entry = stateA + 51;
        int snapB = entry % 128;
        stateB = snapB;
        if (entry % 2 != 0) {
            int masked = stateC | 0x66;
            // The shift count is the low five bits of masked, and the bits set by 0x66 keep that
            // count between 6 and 31.
            int shifted = masked >>> masked;
            stateD = shifted % 12543;
            if (shifted % 5 == 0) {
                int next = snapB + 67;
                stateA = next % 128;
            }
        } else {
            int snapC = stateC;
            // sum is stateC + 79.
            int sum = (snapC ^ 0x4f) + ((snapC & 0x4f) << 1);
            stateD = sum % 128;
            if (sum % 2 == 0) {
                int next = snapB + 67;
                stateA = next % 128;
            }
        }
        brarovik.limit.LimitOptions.Mode mode = this.mode;
        // -2 - ~y equals y - 1, so mixed is stateC + 15.
        int mixed = (-1 << 1) - ~(stateC + 16);
        stateD = mixed % 128;
        if (mixed % 2 == 0) {
            snapB += 49;
            stateA = snapB % 128;
        }
        return mode;
    }

    public int getLimit() {
        int entry = stateA + 87;
        int snapB = entry % 128;
        stateB = snapB;
        int next = snapB + 33;
        stateA = next % 128;
        if (next % 2 == 0) {
            int scaled = stateD / 71;
            // The shift count 26780 is masked to its low five bits, giving 28.
            stateC = scaled >> 26780;
            if (scaled - 5 != 0) {
                throw null;
            }
        } else {
            // bumped is stateD + 71, so an even stateD makes bumped odd and throws before the
            // limit field is read.
            int bumped = stateD + 71;
            stateC = bumped % 128;
            if (bumped % 2 != 0) {
                throw null;
            }
        }
        int limit = this.limit;
        int snapC = stateC;
        int overlap = snapC & 9;
        // sum reduces to stateC + 9.
        int combined = -(-(snapC ^ 9 | overlap));
        int sum = (overlap ^ combined) + ((combined & overlap) << 1);
        stateD = sum % 128;
        if (sum % 2 == 0) {
            int trap = 40 / 0;
            snapB += 59;
            stateA = snapB % 128;
            return limit;
        }
        snapB += 87;
        stateA = snapB % 128;
        return limit;
    }

    // Reverses the input and maps each element through the table.
    public static String decodeString(String text, int[] codes, String key, int shift)
            throws UnsupportedEncodingException {
        // Each argument is converted only when non-null; the path the flags select reads its
        // input's length, so that input must be present.
        char[] ks = (null == key ? null : key.toCharArray());
        byte[] bytes = (null == text ? null : text.getBytes(""));

        // All decodes share CipherState2.decodeLength and decodeIndex, so the loops run under
        // CipherState2.lock. The table and shift are read once into locals under the same lock.
        synchronized (CipherState2.lock) {
            char[] localTable = cipherTable;
            int localShift = cipherShift;

            // bytesMode is tested before charsMode, so when both are true, as resetState leaves
            // them, the byte path runs and the other two are not reached.
            if (bytesMode) {
                final char[] sequence = new char[CipherState2.decodeLength = bytes.length];
                for (CipherState2.decodeIndex = 0; CipherState2.decodeIndex < CipherState2.decodeLength; ++CipherState2.decodeIndex) {
                    // Output position i takes input element length - 1 - i, so an input of length
                    // 3 yields elements 2, 1 and 0 in that order. The byte path adds shift to the
                    // table index, while the char and code paths subtract it.
                    sequence[CipherState2.decodeIndex] = (char) (localTable
                            [bytes[(CipherState2.decodeLength - 1) - CipherState2.decodeIndex] + shift] - localShift);
                }
                return new String(sequence);
            }
            if (charsMode) {
                final char[] sequence = new char[CipherState2.decodeLength = ks.length];
                for (CipherState2.decodeIndex = 0; CipherState2.decodeIndex < CipherState2.decodeLength; ++CipherState2.decodeIndex) {
                    sequence[CipherState2.decodeIndex] = (char)
                            (localTable[ks[(CipherState2.decodeLength - 1) - CipherState2.decodeIndex] - shift] - localShift);
                }
                return new String(sequence);
            }
            // The int-code path runs only when both flags are false.
            final char[] sequence = new char[CipherState2.decodeLength = codes.length];
            for (CipherState2.decodeIndex = 0; CipherState2.decodeIndex < CipherState2.decodeLength; ++CipherState2.decodeIndex) {
                sequence[CipherState2.decodeIndex] = (char)
                        (localTable[codes[(CipherState2.decodeLength - 1) - CipherState2.decodeIndex] - shift] - localShift);
            }
            return new String(sequence);
        }
    }

    /**
     * Sets both mode flags to true, replaces the table with a new empty array and sets the shift
     * to 125. The static block calls it before any counter arithmetic.
     */
    public static void resetState() {
        bytesMode = true;
        cipherTable = new char[]{};
        charsMode = true;
        cipherShift = 125;
    }

    /**
     * These fields have no initializers, so their values come only from the static block and
     * resetState.
     */
    public static boolean charsMode;
    public static int stateB;
    public static int stateC;
    public static char[] cipherTable;
    public static boolean bytesMode;
    public static int cipherShift;

    static {
        // Trace: stateA is set to 1 and resetState runs. stateA then becomes 0 + 17 = 17, because
        // stateB is still 0. stateD 1 gives mixed 98, which is even, so the block ends with stateA
        // 17, stateB 54, stateC 98 and stateD 1.
        stateA = 1;
        resetState();
        int next = stateB + 17;
        stateA = next % 128;
        stateC = 0;
        stateD = 1;
        int snapD = stateD;
        int mixed = (snapD ^ 0x61) - ~((snapD & 0x61) << 1) - 1;
        stateC = mixed % 128;
        int snapA = stateA;
        if (mixed % 2 != 0) {
            snapA += 35;
            stateB = snapA % 128;
            throw null;
        }
        snapA += 37;
        stateB = snapA % 128;
    }

}
