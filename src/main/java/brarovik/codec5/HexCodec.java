/*
 * Converts between byte arrays and hex text at two characters per byte, and checks strings and
 * subjects for emptiness. It builds its digit strings and error messages by running
 * transformBlocks over an int array. Every public method steps the shared static fields seed,
 * counterA, counterB and counterU, mostly modulo 128, and reads their parity to choose a branch;
 * some branches end in a thrown exception instead of a result. toHex and wrapHex split each byte
 * into high and low nibbles that index a digit string, while fromHex validates and rebuilds
 * character pairs. transformBlocks keeps its working state in SignatureChecker fields under that
 * class's lock.
 */
package brarovik.codec5;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Locale;

import brarovik.error.CryptoException;
import brarovik.strings.ContentResult;
import brarovik.model.Subject;

import util.strings.crypt.core.SignatureChecker;

/**
 * Simple hex conversion utilities.
 * The counter fields only steer the control flow; their parity decides the branches taken.
 */
public class HexCodec {
    /**
     * Key schedule that every transformBlocks call copies before use; init sets it from the static
     * initializer, before any method of the class can run.
     */
    public static int[] cipherKeys;
    /**
     * seed and the three counter fields are plain static ints shared by every method and thread
     * without locking, and are read for their parity when branches are picked.
     */
    public static int seed = 1;
    public static int counterB;
    public static int counterA;
    public static int counterU;

    static {
        // init has to run first so cipherKeys is non-null by the time transformBlocks clones it.
        init();
        counterB = 0;
        counterA = 1;
        // With seed still at its initial 1, counterU starts as (1 + 95) % 128 = 96.
        int next = seed + 95;
        counterU = next % 128;
    }

    /**
     * Returns null for a null array; otherwise two characters per byte, so a 3-byte input yields a
     * 6-character string.
     */
    public static String toHex(final byte[] input) {
        int counter = (counterA + 0x45) % 128;
        counterB = counter;
        if (input == null) {
            counterU = (seed + 95) % 128;
        } else {
            int next = seed + 45;
            int reduced = next % 128;
            counterU = reduced;
            // branchTag is only ever 51 or 28, so the test below is taken for every non-null
            // input.
            int branchTag = next % 2 != 0 ? 51 : 28;
            reduced += 107;
            seed = reduced % 128;
            if (branchTag != 86) {
                // Capacity is exactly two characters per input byte, so the builder never grows.
                StringBuilder sb = new StringBuilder(input.length * 2);
                int length = input.length;
                int step = counterB + 0x67;
                counterA = step % 128;
                int current = counterU;
                if (step % 2 == 0) {
                    current += 109;
                } else {
                    current += 91;
                }
                seed = current % 128;
                int i = 0;
                while (i < length) {
                    counterB = (counterA + 0xf) % 128;
                    byte k = input[i];
                    // The high nibble picks the first digit: for byte 0x3C, (0x3C & 0xF0) >> 4 =
                    // 3; a negative byte such as 0xFF still masks to 0xF0 after int promotion,
                    // giving 15.
                    sb.append(transformBlocks(new int[]{}, 16 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()
                            .charAt((k & 0xf0) >> 4));
                    // The low nibble picks the second digit: 0x3C & 0xF = 12.
                    sb.append(transformBlocks(new int[]{}, 16 - KeyEvent.normalizeMetaState(0)).intern().charAt(k & 0xf));
                    i++;
                    counterA = (counterB + 0x1f) % 128;
                }
                String s = sb.toString();
                // The parity of counterB + 0x3d decides between a NullPointerException and
                // returning the built string.
                int check = counterB + 0x3d;
                counterA = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                seed = (counterU + 59) % 128;
                return s;
            }
        }
        // Reached only for null input; the counters still advance before null is returned.
        counterA = (counter + 0x7b) % 128;
        counterA = (counter + 0x27) % 128;
        return null;
    }

    /**
     * Returns silently for a non-null string of nonzero length and otherwise throws
     * CryptoException with code 2; the counter preamble can also end in a NullPointerException
     * before str is examined.
     */
    public static void checkNotEmpty(final String str) throws CryptoException {
        int next = counterU + 61;
        int reduced = next % 128;
        seed = reduced;
        if (next % 2 == 0) {
            int negated = counterA * -1;
            counterB = negated + 26027;
            if (negated >> 3 != 0) {
                throw null;
            }
        } else {
            int step = counterA + 125;
            counterB = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        }
        if (str != null) {
            if (str.length() != 0) {
                counterA = (counterB + 0x61) % 128;
                return;
            }
        } else {
            reduced += 113;
            counterU = reduced % 128;
        }
        // Reached for null or zero-length input; the message text comes from transformBlocks.
        throw new CryptoException(2, transformBlocks(new int[]{}, KeyEvent.keyCodeFromString("") + 16).intern());
    }

    /**
     * Reads array two ints at a time. Each pair is split into 16-bit halves and rejoined as the
     * left and right words, then run through 16 rounds using keys[0..15] and whitened with
     * keys[16] and keys[17]. The result is written back as four chars, and the first length chars
     * of the output are returned.
     */
    public static String transformBlocks(int[] array, int length) {
        // The lock serialises use of the static SignatureChecker.index, left and right, which
        // every block reads and rewrites.
        synchronized (SignatureChecker.lock) {
            char[] block = new char[4];
            // Each input int becomes two chars, so out has twice array.length slots.
            char[] out = new char[array.length << 1];
            // Working on a clone keeps any reordering of keys off the shared cipherKeys between
            // calls.
            int[] keys = (int[]) cipherKeys.clone();
            SignatureChecker.index = 0;
            while (true) {
                int position = SignatureChecker.index;
                if (position >= array.length) {
                    return new String(out, 0, length);
                }
                int first = array[position];
                char firstHigh = block[0] = (char) (first >> 16);
                char firstLow = block[1] = (char) first;
                char secondHigh = block[2] = (char) (array[position + 1] >> 16);
                position++;
                char secondLow = block[3] = (char) array[position];
                SignatureChecker.left = (firstHigh << 16) + firstLow;
                SignatureChecker.right = (secondHigh << 16) + secondLow;
                SignatureChecker.reorderKeys(keys);
                // 16 Feistel rounds over the two halves
                for (int round = 0; round < 16; round++) {
                    SignatureChecker.right = SignatureChecker.mix(SignatureChecker.left ^= keys[round]) ^ SignatureChecker.right;
                    int swap = SignatureChecker.left;
                    SignatureChecker.left = SignatureChecker.right;
                    SignatureChecker.right = swap;
                }
                // The swap from the last round is undone here, before the two whitening keys are
                // applied.
                int swap = SignatureChecker.left;
                SignatureChecker.left = SignatureChecker.right;
                SignatureChecker.right = swap;
                SignatureChecker.right = swap ^ keys[16];
                SignatureChecker.left ^= keys[17];
                int leftValue = SignatureChecker.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = SignatureChecker.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                // reorderKeys runs once before and once after each block, so the next block starts
                // from the order this pair of calls leaves.
                SignatureChecker.reorderKeys(keys);
                int current = SignatureChecker.index;
                out[current << 1] = block[0];
                out[(current << 1) + 1] = block[1];
                out[(current << 1) + 2] = block[2];
                out[(current << 1) + 3] = block[3];
                // index advances by two ints, matching the four chars just written starting at
                // out[2 * index].
                SignatureChecker.index = current + 2;
            }
        }
    }

    /**
     * Sets cipherKeys; called from the static initializer.
     */
    public static void init() {
        cipherKeys = new int[]{};
    }

    /**
     * Returns false only for non-null text of nonzero length, with no trimming, so " " is not
     * blank; null or "" returns true unless the trailing counter check throws first.
     */
    public static boolean isBlank(String text) {
        int counter = (counterB + 0x55) % 128;
        counterA = counter;
        if (text != null) {
            seed = (counterU + 85) % 128;
            counterB = (counter + 0x1b) % 128;
            if (text.length() != 0) {
                int next = counterU + 71;
                seed = next % 128;
                if (next % 2 == 0) {
                    counterA = ~counterB >>> 31833;
                } else {
                    counterA = (counterB + 61) % 128;
                }
                return false;
            }
        }
        seed = (counterU + 35) % 128;
        int step = counterA + 113;
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Hex-encodes input into a ContentResult, or returns null for a null array. On each pass the
     * parity of counterA + 0x31 chooses between two per-byte encodings.
     */
    public static Subject wrapHex(final byte[] input) {
        int next = seed + 11;
        int reduced = next % 128;
        counterU = reduced;
        if (next % 2 != 0) {
            int masked = counterB | 0x6e;
            counterA = masked % (masked + 1) >>> 16409;
        } else {
            counterA = (counterB + 0x33) % 128;
        }
        if (input == null) {
            reduced += 95;
            int current = reduced % 128;
            seed = current;
            int step = counterA + 0x31;
            int counter = step % 128;
            counterB = counter;
            if (step % 2 != 0) {
                // deliberately throws ArithmeticException
                int trap = 0 / 0;
            } else {
                current += 121;
                counterU = current % 128;
            }
            counterA = (counter + 1) % 128;
            return null;
        }
        StringBuilder builder = new StringBuilder(input.length * 2);
        int length = input.length;
        counterA = (counterB + 0x5f) % 128;
        int index = 0;
        while (index < length) {
            int step = counterA + 0x31;
            counterB = step % 128;
            // On an odd step the byte is encoded from XOR-masked values and index jumps by 49, so
            // the next 48 bytes are not visited.
            if (step % 2 != 0) {
                seed = (counterU + 97) % 128;
                byte value = input[index];
                float origin = PointF.length(0.0F, 0.0F);
                // value & ~0x6a4 | ~value & 0x6a4 equals value ^ 0x6a4, and the right shift by 3
                // turns it into the index of the first character.
                builder.append(transformBlocks(new int[]{}, (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1) + 16).intern()
                        .charAt((value & ~0x6a4 | ~value & 0x6a4) >>> 3));
                String digits = transformBlocks(new int[]{}, View.resolveSize(0, 0) + 16).intern();
                int flipped = value & ~0x5c | ~value & 0x5c;
                int common = value & 0x5c;
                builder.append(digits.charAt(common & flipped | flipped ^ common));
                index += 49;
            } else {
                counterU = (seed + 77) % 128;
                byte value = input[index];
                // On an even step the byte is encoded as in toHex, high nibble first and then low
                // nibble, and index advances by one.
                builder.append(transformBlocks(new int[]{}, android.os.Process.getGidForName("") + 17).intern()
                        .charAt((value & 0xf0) >> 4));
                builder.append(transformBlocks(new int[]{}, View.resolveSizeAndState(0, 0, 0) + 16).intern()
                        .charAt(value & 0xf));
                index++;
            }
            int check = counterB + 0x45;
            counterA = check % 128;
            if (check % 2 == 0) {
                seed = (counterU + 35) % 128;
            }
        }
        ContentResult result = new ContentResult(builder.toString());
        counterB = (counterA + 0x1f) % 128;
        return result;
    }

    /**
     * Returns false when subject is non-null with size() > 0, and true when its size is zero or
     * less. A null subject goes straight to true only when seed + 123 is even.
     */
    public static boolean isEmpty(Subject subject) {
        int current = seed;
        int next = current + 15;
        int reduced = next % 128;
        counterU = reduced;
        int previous = counterA;
        counterB = (previous + 0x61) % 128;
        // Breaking out of this labelled block skips the size check and goes straight to the true
        // result.
        empty: {
            if (subject != null) {
                reduced += 37;
                seed = reduced % 128;
            } else {
                current += 123;
                counterU = current % 128;
                if (current % 2 == 0) {
                    break empty;
                }
            }
            int step = previous + 0x7b;
            counterB = step % 128;
            if (step % 2 != 0) {
                seed = (counterU + 61) % 128;
            }
            if (subject.size() > 0) {
                counterB = (counterA + 0x43) % 128;
                return false;
            }
            seed = (counterU + 15) % 128;
        }
        int last = counterU;
        seed = (last + 113) % 128;
        int check = counterB + 0x23;
        counterA = check % 128;
        if (check % 2 == 0) {
            last += 29;
            seed = last % 128;
        }
        return true;
    }

    /**
     * Decodes pairs of hex characters into bytes, so "3c" becomes {60}. Null, empty or odd-length
     * text, and characters outside the accepted ranges, raise CryptoException with code 2.
     */
    public static byte[] fromHex(final String str) throws CryptoException {
        counterU = (seed + 5) % 128;
        counterA = (counterB + 7) % 128;
        // Must run before str.length() so that a null string surfaces as a CryptoException.
        checkNotEmpty(str);
        int length = str.length();
        if (length % 2 != 0) {
            throw new CryptoException(2, transformBlocks(new int[]{}, TextUtils.indexOf("", "") + 27).intern());
        }
        // Locale.US fixes the case mapping, so lowercase a–f become A–F under any default locale.
        String upperCase = str.toUpperCase(Locale.US);
        byte[] array = new byte[length / 2];
        counterB = (counterA + 0x29) % 128;
        int i = 0;
        while (i < length) {
            counterB = (counterA + 0x2b) % 128;
            valid: {
                // A character below 'A' or beyond the letter limit breaks out of letter into the
                // digit checks; one inside the letter range breaks out of valid and is accepted.
                letter: {
                    if (upperCase.charAt(i) < 'A') {
                        int next = seed + 73;
                        counterU = next % 128;
                        if (next % 2 == 0) {
                            break letter;
                        }
                    }
                    int step = counterA + 35;
                    counterB = step % 128;
                    if (step % 2 != 0) {
                        seed = (counterU + 103) % 128;
                        if (upperCase.charAt(i) > 'G') {
                            counterU = (seed + 41) % 128;
                            break letter;
                        }
                    } else if (upperCase.charAt(i) > 'F') {
                        break letter;
                    }
                    int check = counterB + 0x4b;
                    counterA = check % 128;
                    if (check % 2 == 0) {
                        counterU = (seed + 9) % 128;
                    }
                    break valid;
                }
                int counter = (counterB + 0x2b) % 128;
                counterA = counter;
                int next = seed + 125;
                int reduced = next % 128;
                counterU = reduced;
                if (next % 2 == 0) {
                    int step = counter + 0x71;
                    counterB = step % 128;
                    // A character below the lower bound, or above the upper bound on the chosen
                    // path, leaves digit and reaches the throw.
                    digit: {
                        if (step % 2 != 0) {
                            reduced += 119;
                            seed = reduced % 128;
                            if (upperCase.charAt(i) < '=') {
                                counterU = (seed + 23) % 128;
                                break digit;
                            }
                        } else if (upperCase.charAt(i) < '0') {
                            break digit;
                        }
                        int check = counterA + 0x61;
                        counterB = check % 128;
                        if (check % 2 != 0 ? upperCase.charAt(i) <= 'k' : upperCase.charAt(i) <= '9') {
                            int current = counterB;
                            counterA = (current + 0x77) % 128;
                            counterA = (current + 89) % 128;
                            break valid;
                        }
                    }
                    counterA = (counterB + 0xb) % 128;
                    throw new CryptoException(2,
                            transformBlocks(new int[]{}, 29 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
                }
            }
            // Character.digit maps each uppercase char to 0–15: for "3C", (3 << 4) + 12 = 60.
            array[i / 2] = (byte) ((Character.digit(upperCase.charAt(i), 16) << 4)
                    + Character.digit(upperCase.charAt(i + 1), 16));
            i += 2;
            counterA = (counterB + 0x19) % 128;
        }
        int last = counterU;
        seed = (last + 51) % 128;
        seed = (last + 119) % 128;
        counterA = (counterB + 33) % 128;
        return array;
    }
}
