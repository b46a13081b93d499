/*
 * Converts between byte arrays and hexadecimal text and combines byte arrays: parseHex turns digit
 * pairs into bytes, encodeHex and hexString write each byte as two characters from alphabet,
 * xorBytes and maskBytes combine bytes position by position, and padBytes left-pads with zeros,
 * handing the input to fillWithFirst. Every method also reads and rewrites the four shared static
 * flow fields, and the parity of those values decides which branch runs, so the outcome of a call
 * can depend on calls made before it. Messages, the hex pattern and alphabet come from
 * decodeString, which rebuilds text from the data array that the static initializer sets up first.
 */
package brarovik.codec6;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.app.auth.state.AuthState;

/**
 * 字节编解码工具
 */
public class BytesCodec {

    // 以下整数只作为流程状态，在各方法中按奇偶决定分支
    public static int flowSeed;
    /**
     * On most paths these fields are written with values reduced by % 128, but some paths store
     * unreduced results such as flowCarry = shifted - 31875, so code reading them must not assume
     * a 0..127 range.
     */
    public static int flowSalt;
    public static int flowCarry;
    public static int flowStep;

    /**
     * 十六进制解码
     *
     * @param pre 输入字符串，为 null 时可能返回 null
     * @return 十六进制解码后的字节
     */
    public static byte[] parseHex(String pre) {
        // The entry steps update flowStep and flowCarry before the input is looked at, so even a
        // call that ends in an exception still changes the shared state.
        int seed = flowSeed;
        int step = seed + 25;
        flowStep = step % 128;
        int stepParity = step % 2;
        int salt = flowSalt;
        int low = salt & 9;
        int total = low + (salt ^ 9 | low);
        int carried = total % 128;
        flowCarry = carried;
        int totalParity = total % 2;
        // A null input never reaches the digit loop: depending on the shared state it either
        // returns null or ends in an exception.
        if (pre == null) {
            seed += 75;
            int stepped = seed % 128;
            flowStep = stepped;
            if (seed % 2 != 0) {
                int doubled = (carried ^ 0x43 | carried & 0x43) << 1;
                int negated = -(carried & ~0x43 | ~carried & 0x43);
                int sum = (doubled & negated) + (doubled | negated);
                int salted = sum % 128;
                flowSalt = salted;
                int sumParity = sum % 2;
                int next = stepped + 27;
                int seeded = next % 128;
                flowSeed = seeded;
                if (next % 2 != 0) {
                    int shifted = salted >> 47 << 1;
                    flowCarry = shifted - 31875;
                    if (shifted % 3 != 0) {
                        stepped += 5;
                        flowSeed = stepped % 128;
                        int steppedParity = stepped % 2;
                        return null;
                    }
                } else {
                    salted += 81;
                    flowCarry = salted % 128;
                    if (salted % 2 != 0) {
                        stepped += 5;
                        flowSeed = stepped % 128;
                        int steppedParity = stepped % 2;
                        return null;
                    }
                }
                seeded += 19;
                flowStep = seeded % 128;
                int seededParity = seeded % 2;
                throw null;
            }
        }
        // Hex needs whole pairs, so an odd character count is rejected before the pattern check;
        // an empty string passes this test and, if it also matches the pattern, yields an empty
        // array.
        int lengthParity = pre.length() % 2;
        int i = 0;
        if (lengthParity != 0) {
            // Like the other exception messages here, this text is rebuilt by decodeString and
            // interned, so equal messages share one String instance.
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
        }
        int check = flowSeed + 37;
        flowStep = check % 128;
        // Both arms test the same pattern and the parity only picks which arm runs, so a string
        // that does not match is rejected either way.
        if (check % 2 == 0
                ? !pre.matches(decodeString(false, new int[]{}, "").intern())
                : !pre.matches(decodeString(false, new int[]{}, "").intern())) {
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
        }
        char[] input = pre.toCharArray();
        // Each output byte consumes two characters, so for "a5ff" count is 2.
        int count = input.length / 2;
        byte[] result = new byte[count];
        int prepare = flowSeed + 7;
        flowStep = prepare % 128;
        int prepareParity = prepare % 2;
        int carry = flowCarry;
        // The bitwise form equals flowCarry + 119; flowSalt is refreshed from it at the top of
        // every pass, and the loop ends only once i reaches count.
        int next = (carry ^ 0x78) + ((carry & 0x78) << 1) - 1;
        while (true) {
            flowSalt = next % 128;
            int nextParity = next % 2;
            if (i >= count) {
                break;
            }
            int currentSalt = flowSalt;
            int overlap = currentSalt & 0x6f;
            int merged = currentSalt ^ 0x6f | overlap;
            // This expression equals currentSalt + 111, so its parity picks the arm: with
            // currentSalt even the sum is odd and the else arm decodes a digit pair.
            int sum = ((overlap | merged) << 1) - (merged ^ overlap);
            flowCarry = sum % 128;
            if (sum % 2 == 0) {
                int tick = flowSeed + 5;
                flowStep = tick % 128;
                int tickParity = tick % 2;
                int pos = i << 3;
                result[i] = (byte) (Character.getNumericValue(input[pos]) >> 4
                        << Character.getNumericValue(input[(-1 << 1) - ~pos]));
                int masked = i & 0x8f;
                int combined = -(-(i ^ 0x8f | masked));
                int tock = flowSeed + 99;
                flowStep = tock % 128;
                int tockParity = tock % 2;
                i = (masked & combined) + (combined | masked) - 16;
            } else {
                int tick = flowSeed + 39;
                flowStep = tick % 128;
                int tickParity = tick % 2;
                // 使用两个字符  来代表一个字节
                int pos = i * 2;
                int high = Character.getNumericValue(input[pos]);
                int flipped = pos ^ 1;
                int doubledPos = (pos & 1 | flipped) << 1;
                int negatedPos = -flipped;
                // The index expression reduces to pos + 1, so high and lowDigit come from the
                // first and second character of the pair; getNumericValue maps '0'-'9' to 0..9 and
                // a-f or A-F to 10..15.
                int lowDigit = Character.getNumericValue(input[((doubledPos | negatedPos) << 1) - (doubledPos ^ negatedPos)]);
                int shiftedHigh = high * 16;
                int lowValue = -(-lowDigit);
                int common = shiftedHigh & lowValue;
                int rest = lowValue ^ shiftedHigh | common;
                // The sum form equals shiftedHigh + lowValue; for the pair "a5" that is 10 * 16 +
                // 5 = 165, which the byte cast stores as -91.
                result[i] = (byte) ((common ^ rest) + ((rest & common) << 1));
                // (i & 1) + (i | 1) equals i + 1, moving on to the next pair.
                i = (i & 1) + (i | 1);
            }
            int carryNow = flowCarry;
            int kept = carryNow & 0x49;
            // Equals carryNow + 73 (0x49) and feeds the next flowSalt.
            next = kept + (carryNow ^ 0x49 | kept);
        }
        int finish = flowSalt + 7;
        flowCarry = finish % 128;
        int finishParity = finish % 2;
        return result;
    }

    /**
     * 字节掩码运算
     *
     * @param bytes 输入字节
     * @return 前半部分与后半部分逐字节运算后的结果
     */
    public static byte[] maskBytes(byte[] bytes) {
        int carry = flowCarry;
        // Equals flowCarry + 59; its parity picks half, which is bytes.length / 2 when even and
        // bytes.length % 5 when odd, and half is also the length of the returned array.
        int next = (carry & ~0x3b | ~carry & 0x3b) - ~((carry & 0x3b) << 1) - 1;
        flowSalt = next % 128;
        int half;
        if (next % 2 != 0) {
            int step = flowStep + 105;
            flowSeed = step % 128;
            int stepParity = step % 2;
            half = bytes.length % 5;
        } else {
            half = bytes.length / 2;
        }
        byte[] mask = new byte[half];
        int overlap = carry & 0x6b;
        int doubled = (carry ^ 0x6b | overlap) << 1;
        int negated = -((carry | 0x6b) & ~overlap);
        // This sum equals carry + 107; it only moves flowSalt and, when odd, flowSeed, and leaves
        // the output alone.
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        flowSalt = sum % 128;
        if (sum % 2 != 0) {
            int step = flowStep + 73;
            flowSeed = step % 128;
            int stepParity = step % 2;
        }
        int i = 0;
        while (true) {
            // The loop has no plain exit condition: mask is returned from inside once i has
            // reached half and flowStep + 107 is even.
            if (i < half) {
                int step = flowSeed + 77;
                flowStep = step % 128;
                int stepParity = step % 2;
            } else {
                int step = flowStep + 107;
                flowSeed = step % 128;
                if (step % 2 == 0) {
                    int salt = flowSalt;
                    int total = (salt & 0x17) + (salt | 0x17);
                    flowCarry = total % 128;
                    int totalParity = total % 2;
                    return mask;
                }
            }
            int salt = flowSalt;
            int low = salt & 9;
            int merged = -(-(salt ^ 9 | low));
            // Equals salt + 9; its parity picks between an AND arm and an XOR arm for the current
            // position.
            int total = (low & merged) + (merged | low);
            int carried = total % 128;
            flowCarry = carried;
            if (total % 2 == 0) {
                byte head = bytes[i];
                int offset = -(-half);
                int common = i & offset;
                // The index expression equals i + half, so this arm ANDs a byte with its partner
                // in the second half.
                mask[i] = (byte) (head & bytes[common + (offset ^ i | common)]);
                int flipped = i & ~0x38 | ~i & 0x38;
                int shifted = -(-((i & 0x38) << 1));
                int added = (flipped ^ shifted) + ((shifted & flipped) << 1);
                int doubledAll = (~added | added) << 1;
                int incremented = -~added;
                i = ((doubledAll | incremented) << 1) - (doubledAll ^ incremented);
            } else {
                byte head = bytes[i];
                int offset = -(-half);
                byte tail = bytes[(~offset & i | ~i & offset) + ((offset & i) << 1)];
                // This is head ^ tail written with and/or/not, and the index above equals i +
                // half; for {0x0F, 0xF0, 0x33, 0x3C} with half 2 the XOR arm gives {0x3C, 0xCC}.
                mask[i] = (byte) (~head & tail | ~tail & head);
                int lowBit = i & 1;
                // Reduces to i + 1.
                i = lowBit - ~-(-(i ^ 1 | lowBit)) - 1;
            }
            // Equals carried + 13, seeding flowSalt for the next pass.
            int advanced = (carried ^ 0xd) + ((carried & 0xd) << 1);
            flowSalt = advanced % 128;
            int advancedParity = advanced % 2;
        }
    }

    /**
     * 十六进制编码
     *
     * @param pre   输入字节
     * @param start 起始位置
     * @param range 编码的字节数
     * @return 编码后的字符串
     */
    public static String encodeHex(byte[] pre, int start, int range) {
        int step = flowSeed + 49;
        int stepped = step % 128;
        flowStep = stepped;
        int stepParity = step % 2;
        int salt = flowSalt;
        int low = salt & 1;
        // total equals flowSalt + 1; its parity, together with whether pre is null, decides
        // whether the encoding below is reached.
        int total = low + (salt ^ 1 | low);
        int carried = total % 128;
        flowCarry = carried;
        // Only a break out of this labeled block reaches the encoding; every path that stays
        // inside it returns null or throws.
        checked:
        {
            if (total % 2 == 0) {
                int trap = 66 / 0;
                if (pre != null) {
                    break checked;
                }
            } else {
                stepped += 19;
                int seeded = stepped % 128;
                flowSeed = seeded;
                int steppedParity = stepped % 2;
                if (pre != null) {
                    seeded += 15;
                    flowStep = seeded % 128;
                    int seededParity = seeded % 2;
                    break checked;
                }
                seeded += 69;
                flowStep = seeded % 128;
                int seededParity = seeded % 2;
            }
            int next = flowSeed + 47;
            flowStep = next % 128;
            if (next % 2 == 0) {
                int lowBit = carried & 1;
                int shifted = lowBit << lowBit;
                flowSalt = shifted - 31720;
                if (shifted - 2 == 0) {
                    return null;
                }
            } else {
                int sum = (carried & 1) + (carried | 1);
                flowSalt = sum % 128;
                if (sum % 2 == 0) {
                    return null;
                }
            }
            throw null;
        }
        int length = pre.length;
        int extent = -(-range);
        // The test reduces to length < start + range, so the requested window must end inside the
        // array; the message appends pre.length and, through the same rewriting, start + range.
        if (length < start - ~extent - 1) {
            int differ = start ^ extent;
            int doubled = (start & extent | differ) << 1;
            int negated = -differ;
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern() + pre.length
                    + decodeString(false, new int[]{}, "").intern()
                    + ((doubled ^ negated) + ((negated & doubled) << 1)));
        }
        // Two characters per byte, so range 3 gives a six-character string.
        char[] result = new char[range * 2];
        int tick = flowSeed + 5;
        flowStep = tick % 128;
        int tickParity = tick % 2;
        // This sum equals the entry flowSalt + 61 and only updates flowCarry.
        int shared = salt & 0x3d;
        int apart = (salt | 0x3d) & ~shared;
        int twice = -(-(shared << 1));
        int sum = (apart & twice) + (apart | twice);
        flowCarry = sum % 128;
        int sumParity = sum % 2;
        int i = 0;
        while (i < range) {
            int currentSalt = flowSalt;
            // mixed equals flowSalt + 109; when it is odd the else arm writes the two digits for
            // pre[start + i].
            int mixed = (currentSalt & 0x6d) + (currentSalt | 0x6d);
            int mixedCarry = mixed % 128;
            flowCarry = mixedCarry;
            if (mixed % 2 == 0) {
                int back = -~-i;
                byte tmp = pre[(start & back) + (back | start) - 1];
                int quarter = i / 4;
                char[] digits = alphabet;
                result[quarter] = digits[(tmp & 0x1701) / 4];
                int third = i / 3;
                int thirdTwice = third << 1;
                int thirdNegated = -(third & ~0);
                result[(thirdTwice ^ thirdNegated) + ((thirdNegated & thirdTwice) << 1)] = digits[tmp & 1];
                int jumped = (i ^ 0x28) + ((i & 0x28) << 1);
                i = ~jumped + (jumped << 1);
            } else {
                int index = -(-i);
                // The index equals start + i.
                byte tmp = pre[(start & index) + (index | start)];
                int pos = i * 2;
                char[] digits = alphabet;
                // 因为 位运算 会  byte 自动转成 int ，然后出现负数
                result[pos] = digits[(tmp & 0xff) >>> 4];
                int lowBit = pos & 1;
                // The target index reduces to pos + 1. For the byte -91 (0xA5), (tmp & 0xff) >>> 4
                // is 10 and tmp & 0xf is 5, so positions pos and pos + 1 get alphabet[10] and
                // alphabet[5]; alphabet therefore needs at least 16 entries.
                result[((pos ^ 1 | lowBit) << 1) - ~-((pos | 1) & ~lowBit) - 1] = digits[tmp & 0xf];
                int cleared = i & ~0x19;
                int widened = cleared - ~(i ^ 0xffffffe6 | cleared) - 1;
                // The two steps first add ~0x19, that is -26, and then 27, so i advances by one.
                i = ((widened ^ 0x1b | widened & 0x1b) << 1) - ~-(~widened & 0x1b | widened & ~0x1b) - 1;
            }
            int kept = mixedCarry & 0x21;
            // Equals mixedCarry + 33.
            int advanced = kept + (mixedCarry ^ 0x21 | kept);
            flowSalt = advanced % 128;
            int advancedParity = advanced % 2;
        }
        String hex = new String(result);
        int tock = flowSeed + 87;
        flowStep = tock % 128;
        int tockParity = tock % 2;
        int finalSalt = flowSalt;
        int closing = ((finalSalt | 0x6f) << 1) - (finalSalt ^ 0x6f);
        flowCarry = closing % 128;
        int closingParity = closing % 2;
        return hex;
    }

    /**
     * 十六进制的编码
     *
     * @param pre 输入字节
     * @return 十六进制的编码后的字符串
     */
    public static String hexString(byte[] pre) {
        // Starts from flowStep rather than flowSeed; if flowSalt + 21 comes out even the call
        // throws before pre is examined.
        int step = flowStep;
        int next = step + 73;
        flowSeed = next % 128;
        int nextParity = next % 2;
        int salted = flowSalt + 21;
        int carried = salted % 128;
        flowCarry = carried;
        if (salted % 2 == 0) {
            throw null;
        }
        // A null input returns null after only shifting the flow fields; an empty array goes on to
        // encodeHex with range 0 and gives an empty string when a return branch is taken.
        if (pre == null) {
            int mixed = (carried & 0x64) + (carried | 0x64) - 1;
            int saltNow = mixed % 128;
            flowSalt = saltNow;
            int mixedParity = mixed % 2;
            step += 5;
            flowSeed = step % 128;
            if (step % 2 != 0) {
                int shared = saltNow & 0x16;
                int remainder = -(-((saltNow & 0x16) % 1));
                flowCarry = ((shared & remainder) >>> (shared | remainder)) + 8456;
            } else {
                int flipped = saltNow & ~0x61 | ~saltNow & 0x61;
                int twice = -(-((saltNow & 0x61) << 1));
                int sum = ((flipped | twice) << 1) - (flipped ^ twice);
                flowCarry = sum % 128;
                int sumParity = sum % 2;
            }
            return null;
        }
        // Encodes the whole array; the checks that follow only decide, from flowCarry and
        // flowSeed, whether this string is returned or the call ends by throwing.
        String result = encodeHex(pre, 0, pre.length);
        int seed = flowSeed;
        int tick = seed + 109;
        int ticked = tick % 128;
        flowStep = ticked;
        if (tick % 2 == 0) {
            int carry = flowCarry;
            int product = (carry ^ 1) * (carry | 1);
            flowSalt = product >> 29885;
            if (product - 4 == 0) {
                seed += 89;
                flowStep = seed % 128;
                int seedParity = seed % 2;
                return result;
            }
        } else {
            int carry = flowCarry;
            // Equals carry + 5, so the string is returned when flowCarry is odd.
            int sum = (carry ^ 6) + ((carry & 6) << 1) - 1;
            flowSalt = sum % 128;
            if (sum % 2 == 0) {
                seed += 89;
                flowStep = seed % 128;
                int seedParity = seed % 2;
                return result;
            }
        }
        ticked += 121;
        flowSeed = ticked % 128;
        int tickedParity = ticked % 2;
        throw null;
    }

    /**
     * 长度不足 len 时在前部补0并返回新数组（原数组随后被首字节填满），否则返回原字节
     *
     * @param bytes 输入字节
     * @param len   长度
     * @return 0填充后的字节or 原字节
     */
    public static byte[] padBytes(byte[] bytes, int len) {
        int step = flowSeed + 117;
        int stepped = step % 128;
        flowStep = stepped;
        int stepParity = step % 2;
        int salt = flowSalt;
        int shared = salt & 0x19;
        int merged = salt ^ 0x19 | shared;
        // Equals flowSalt + 25; an even value makes the call throw before bytes is used for
        // padding.
        int sum = ((shared | merged) << 1) - (merged ^ shared);
        int carried = sum % 128;
        flowCarry = carried;
        if (sum % 2 == 0) {
            int length = bytes.length;
            throw null;
        }
        int next = stepped + 87;
        flowSeed = next % 128;
        int nextParity = next % 2;
        // Arrays already at least len long come back as the same array, not a copy; a len of zero
        // or below always lands here.
        if (bytes.length < len) {
            byte[] result = new byte[len];
            int negated = -~-bytes.length;
            int shift = (len ^ negated) + ((len & negated) << 1);
            // The destination offset reduces to len - bytes.length, so the input lands at the end
            // and the leading slots keep the zeros of new byte[]; padding {7, 9} to 4 yields {0,
            // 0, 7, 9}.
            System.arraycopy(bytes, 0, result, ~shift + (shift << 1), bytes.length);
            // The caller's array is handed over only after the copy, so the returned result is
            // unaffected even if the input is overwritten with its first byte.
            fillWithFirst(bytes);
            int carry = flowCarry;
            int either = carry | 0x41;
            int twice = either << 1;
            int only = -(~(carry & 0x41) & either);
            int total = (twice & only) + (only | twice);
            flowSalt = total % 128;
            if (total % 2 != 0) {
                int trap = 73 / 0;
            }
            return result;
        }
        int tick = stepped + 97;
        flowSeed = tick % 128;
        int tickParity = tick % 2;
        stepped += 83;
        flowSeed = stepped % 128;
        int steppedParity = stepped % 2;
        int kept = carried & 0x71;
        int rest = carried ^ 0x71 | kept;
        int closing = ((kept | rest) << 1) - (kept ^ rest);
        flowSalt = closing % 128;
        if (closing % 2 != 0) {
            throw null;
        }
        return bytes;
    }

    /**
     * 字节的2进制异或运算
     *
     * @param x 字节 x
     * @param y 字节 y
     * @return 异或运算的结果
     */
    public static byte[] xorBytes(byte[] x, byte[] y) {
        int seed = flowSeed;
        int step = seed + 3;
        flowStep = step % 128;
        int stepParity = step % 2;
        int salt = flowSalt;
        int salted = salt + 27;
        flowCarry = salted % 128;
        int saltedParity = salted % 2;
        int length = x.length;
        int otherLength = y.length;
        int i = 0;
        // Arrays of unequal length are rejected, so every index i below is valid for both; two
        // empty arrays give an empty result.
        if (length != otherLength) {
            throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
        }
        int tick = seed + 29;
        flowStep = tick % 128;
        int tickParity = tick % 2;
        byte[] result = new byte[x.length];
        int tock = seed + 25;
        flowStep = tock % 128;
        int tockParity = tock % 2;
        int flipped = salt & ~7 | ~salt & 7;
        int twice = (salt & 7) << 1;
        int sum = (flipped ^ twice) + ((twice & flipped) << 1);
        flowCarry = sum % 128;
        // sum equals flowSalt + 7; it only chooses the starting offset added to the local seed.
        if (sum % 2 == 0) {
            seed += 109;
        } else {
            seed += 75;
        }
        flowStep = seed % 128;
        outer:
        while (true) {
            int seedParity = seed % 2;
            while (i < x.length) {
                int carry = flowCarry;
                int other = carry & ~9 | ~carry & 9;
                int doubled = -(-((carry & 9) << 1));
                int total = (other & doubled) + (doubled | other);
                seed = total % 128;
                flowSalt = seed;
                int totalParity = total % 2;
                // 逐字节异或
                result[i] = (byte) (x[i] ^ y[i]);
                int shared = i & 0x2e;
                int apart = ~shared & (i | 0x2e);
                int shiftedShared = shared << 1;
                int added = (apart ^ shiftedShared) + ((shiftedShared & apart) << 1);
                int widened = (added | 0xffffffd3) << 1;
                int reduced = -(added & 0x2c | ~added & ~0x2c);
                // These steps reduce to i + 1; for {0x0F, 0xF0} and {0xFF, 0xFF} the loop produces
                // {0xF0, 0x0F}.
                i = (widened & reduced) + (widened | reduced);
                int turn = flowSeed + 121;
                flowStep = turn % 128;
                // When flowSeed + 121 is odd, control jumps to the outer label, which re-enters
                // the inner loop with i already advanced, so no byte is skipped or repeated.
                if (turn % 2 != 0) {
                    seed += 75;
                    flowCarry = seed % 128;
                    continue outer;
                }
                seed -= 21774;
                flowCarry = seed;
            }
            int carry = flowCarry;
            int common = carry & 0x7b;
            int apart = (carry | 0x7b) & ~common;
            int shiftedCommon = common << 1;
            // Equals flowCarry + 123 (0x7b), moving the shared fields once more after the result
            // is complete.
            int closing = (apart ^ shiftedCommon) + ((apart & shiftedCommon) << 1);
            flowSalt = closing % 128;
            int closingParity = closing % 2;
            return result;
        }
    }

    /**
     * Sets the character source that decodeString copies from; the static initializer calls it
     * before any decodeString call because that copy reads data.
     */
    public static void initData() {
        data = new char[]{};
    }

    /**
     * Digit table for encodeHex, indexed by nibble values 0..15 and filled once in the static
     * initializer.
     */
    public static char[] alphabet;

    /**
     * Read by every decodeString call through the offset and length given in params.
     */
    public static char[] data;

    static {
        // Fixed start values make the first pass predictable: start is 1 + 81 = 82, so flowSeed is
        // 82 and startParity is 0, which selects the decodeString(false, ...) arm for alphabet.
        flowStep = 1;
        initData();
        int start = flowStep + 81;
        flowSeed = start % 128;
        int startParity = start % 2;
        flowSalt = 0;
        flowCarry = 1;
        if (startParity != 0) {
            alphabet = decodeString(true, new int[]{}, "").intern().toCharArray();
        } else {
            alphabet = decodeString(false, new int[]{}, "").intern().toCharArray();
        }
        int seed = flowSeed;
        int next = seed + 103;
        flowStep = next % 128;
        // With flowSeed at 82, next is 185 and odd, so flowSalt becomes 1 + 11 = 12; seed then
        // becomes 193, also odd, so the last check passes and flowStep ends at 65.
        if (next % 2 == 0) {
            flowSalt = flowCarry + 26348;
        } else {
            int carried = flowCarry + 11;
            flowSalt = carried % 128;
            int carriedParity = carried % 2;
        }
        seed += 111;
        flowStep = seed % 128;
        if (seed % 2 == 0) {
            int trap = 84 / 0;
        }
    }

    /**
     * 用首字节填满整个数组
     *
     * @param x1 输入字节
     * @return null
     */
    public static byte[] fillWithFirst(byte[] x1) {
        // The single return statement yields null, so the work is done in place on x1; the call
        // throws when flowSalt + 101 is even.
        int salt = flowSalt;
        int sum = (salt ^ 0x65) + ((salt & 0x65) << 1);
        flowCarry = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        int step = flowSeed + 1;
        int stepped = step % 128;
        flowStep = stepped;
        int stepParity = step % 2;
        // Null and empty arrays are left as they are; a non-empty array is filled only when
        // (flowSeed + 1) % 128 + 111 is even.
        if (x1 != null) {
            if (x1.length > 0) {
                stepped += 111;
                int seeded = stepped % 128;
                flowSeed = seeded;
                if (stepped % 2 == 0) {
                    int doubled = (salt ^ 0x67 | salt & 0x67) << 1;
                    int negated = -(~salt & 0x67 | salt & ~0x67);
                    int mixed = (doubled & negated) + (negated | doubled);
                    flowCarry = mixed % 128;
                    byte first;
                    // Both arms read x1[0]; the parity test only decides whether flowStep is also
                    // moved.
                    if (mixed % 2 == 0) {
                        first = x1[0];
                    } else {
                        seeded += 97;
                        flowStep = seeded % 128;
                        int seededParity = seeded % 2;
                        first = x1[0];
                    }
                    // Overwrites every element with the first one, so {3, 8, 5} becomes {3, 3, 3}.
                    Arrays.fill(x1, first);
                    int currentSalt = flowSalt;
                    int shared = currentSalt & 0x33;
                    int total = ((currentSalt | 0x33) & ~shared) + (shared << 1);
                    flowCarry = total % 128;
                    int totalParity = total % 2;
                }
            }
        } else {
            int skipped = stepped + 17;
            flowSeed = skipped % 128;
            int skippedParity = skipped % 2;
            stepped += 55;
            flowSeed = stepped % 128;
            int steppedParity = stepped % 2;
        }
        int carry = flowCarry;
        // Equals flowCarry + 17; an odd value makes the call throw after any filling has already
        // happened.
        int closing = (carry & 0x12) + (carry | 0x12) - 1;
        flowSalt = closing % 128;
        if (closing % 2 != 0) {
            throw null;
        }
        int tock = flowSeed + 71;
        flowStep = tock % 128;
        int tockParity = tock % 2;
        return null;
    }

    /**
     * Rebuilds a string from a slice of data in up to four ordered passes: a reconstruction driven
     * by the bytes of str, a left rotation by skip, a reversal when defined is true, and a
     * subtraction of blockOffset from each char. params must hold at least four values: offset,
     * length, blockOffset and skip, in that order.
     */
    public static String decodeString(boolean defined, int[] params, String str) {
        try {
            // A null str skips the first pass; if the charset name given to getBytes is not
            // supported, the checked exception is rethrown through sneakyThrow below.
            byte[] skipList = str != null ? str.getBytes("") : null;
            // The loops use the shared static AuthState.AuthInput as their counter, so all passes
            // run while holding the lock on AuthState.AuthMode.
            synchronized (AuthState.AuthMode) {
                int offset = params[0];
                int length = params[1];
                int blockOffset = params[2];
                int skip = params[3];
                char[] text = data;
                char conv[] = new char[length];
                // Throws an index exception unless offset + length fits inside data.
                System.arraycopy(text, offset, conv, 0, length);
                // 按掩码逐字符还原
                if (skipList != null) {
                    char conv2[] = new char[length];
                    char last = 0;
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < length; AuthState.AuthInput++) {
                        // Each output char is the stored char doubled, plus one when the matching
                        // skipList byte is 1, minus the previous output char; stored 97 with bit 1
                        // and previous 0 gives 195. skipList needs at least length entries.
                        if (skipList[AuthState.AuthInput] == 1)
                            conv2[AuthState.AuthInput] = (char) (((conv[AuthState.AuthInput] << 1) + 1) - last);
                        else
                            conv2[AuthState.AuthInput] = (char) ((conv[AuthState.AuthInput] << 1) - last);
                        last = conv2[AuthState.AuthInput];
                    }
                    conv = conv2;
                }
                // 循环移位
                if (skip > 0) {
                    char conv2[] = new char[length];
                    System.arraycopy(conv, 0, conv2, 0, length);
                    // Rotates left by skip: with length 5 and skip 2, "abcde" becomes "cdeab";
                    // skip must not exceed length.
                    System.arraycopy(conv2, 0, conv, length - skip, skip);
                    System.arraycopy(conv2, skip, conv, 0, length - skip);
                }
                // 反转
                if (defined) {
                    char conv2[] = new char[length];
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < length; AuthState.AuthInput++)
                        conv2[AuthState.AuthInput] = conv[length - AuthState.AuthInput - 1];
                    conv = conv2;
                }
                // 每个字符减去偏移
                if (blockOffset > 0) {
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < length; AuthState.AuthInput++) {
                        // params[2] is the same value as blockOffset; the char cast wraps results
                        // below zero around to the top of the char range.
                        conv[AuthState.AuthInput] = (char) (conv[AuthState.AuthInput] - (params[2]));
                    }
                }
                return new String(conv);
            }
        } catch (UnsupportedEncodingException ex) {
            throw sneakyThrow(ex);
        }
    }

    // 不经声明抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T lets the checked exception leave without being
        // declared or wrapped; the RuntimeException return type only lets callers write throw
        // sneakyThrow(ex), since the method never returns normally.
        throw (T) thrown;
    }
}
