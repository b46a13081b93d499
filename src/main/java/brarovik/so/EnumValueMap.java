/*
 * Stores seventeen int slots, one for each ValueTable.Key case, read through getValue and written
 * through setValue. In both methods a switch picks the field for the key, and every call also
 * rewrites the static counters AuthErrorCode, mixCounter, getJE and getErrorCodeReason, which all
 * instances share. After the switch, each method derives one more counter value and throws
 * ArithmeticException on some parities of it. An unknown key raises IllegalArgumentException whose
 * text comes from decodeChars, a 16-round Feistel decoder keyed by AuthResultCode. The static
 * block sets AuthResultCode through initCipherKey before it seeds the counters.
 */
package brarovik.so;

import android.text.TextUtils;
import android.view.KeyEvent;

import brarovik.v8.ValueTable;

import util.core.crypto.cipher.CipherState;

public class EnumValueMap extends ValueTable {
    /**
     * Key array that decodeChars clones on each call. initCipherKey sets it to an empty array,
     * while the decoder reads words 0 through 17.
     */
    public static int[] AuthResultCode;
    /**
     * Holds 1 before the static block runs, because static initializers run in textual order. The
     * block reads it to seed getJE.
     */
    public static int getErrorCodeReason = 1;
    /**
     * Shared by all instances; getValue and setValue rewrite it on every call. When the input is
     * non-negative, most branches keep it within 0..127 through % 128.
     */
    public static int AuthErrorCode;
    public static int mixCounter;
    public static int getJE;
    /**
     * Seventeen slots, one per key case, each 0 until setValue stores into it.
     */
    public int firstValue = 0;
    public int secondValue = 0;
    public int thirdValue = 0;
    public int fourthValue = 0;
    public int fifthValue = 0;
    public int sixthValue = 0;
    public int seventhValue = 0;
    public int eighthValue = 0;
    public int ninthValue = 0;
    public int tenthValue = 0;
    public int eleventhValue = 0;
    public int twelfthValue = 0;
    public int thirteenthValue = 0;
    public int fourteenthValue = 0;
    public int fifteenthValue = 0;
    public int sixteenthValue = 0;
    public int seventeenthValue = 0;

    static {
        // Runs first so that AuthResultCode is non-null before any decodeChars call.
        initCipherKey();
        AuthErrorCode = 0;
        mixCounter = 1;
        // Worked example: getErrorCodeReason is 1, so seed is 12 and getJE becomes 12. The seed is
        // even, so the throw below is skipped.
        int seed = getErrorCodeReason + 11;
        getJE = seed % 128;
        if (seed % 2 != 0) {
            // throw null raises NullPointerException, which fails class initialization. It is
            // reached only when the seed is odd.
            throw null;
        }
    }

    // Decrypts packed chars with the cipher key: two words per block, 16 Feistel rounds.
    public static String decodeChars(int[] data, int length) {
        // CipherState's static fields hold the block index and both halves, so calls are
        // serialized on one monitor to keep concurrent decodes apart.
        synchronized (CipherState.values) {
            // Each input int carries two 16-bit chars, so the buffer is twice the data length. The
            // length argument trims it later.
            char[] out = new char[data.length << 1];
            char[] block = new char[4];
            // AuthMode receives a clone, so anything it does to the key stays out of the shared
            // static array.
            int[] key = (int[]) AuthResultCode.clone();
            CipherState.AuthResultCode = 0;
            // Steps two ints at a time and reads index + 1, so data must have an even length.
            while (CipherState.AuthResultCode < data.length) {
                // Splits each int into its high and low 16 bits as consecutive chars, then
                // rebuilds the left and right 32-bit halves from them.
                block[0] = (char) (data[CipherState.AuthResultCode] >> 16);
                block[1] = (char) data[CipherState.AuthResultCode];
                block[2] = (char) (data[CipherState.AuthResultCode + 1] >> 16);
                block[3] = (char) data[CipherState.AuthResultCode + 1];
                CipherState.AuthInput = (block[0] << 16) + block[1];
                CipherState.valueOf = (block[2] << 16) + block[3];
                // AuthMode is applied to the key both before and after each block.
                CipherState.AuthMode(key);
                int round = 0;
                // Each round XORs the left half with key[round], mixes it through AuthMode into
                // the right half and swaps the halves. The rounds use key[0] to key[15].
                while (round < 16) {
                    CipherState.AuthInput ^= key[round];
                    CipherState.valueOf = CipherState.AuthMode(CipherState.AuthInput) ^ CipherState.valueOf;
                    int swap = CipherState.AuthInput;
                    CipherState.AuthInput = CipherState.valueOf;
                    CipherState.valueOf = swap;
                    round++;
                }
                // Undoes the final round's swap, then XORs in key[16] and key[17], so the key
                // needs at least 18 words.
                int swap = CipherState.AuthInput;
                CipherState.AuthInput = CipherState.valueOf;
                CipherState.valueOf = swap;
                CipherState.valueOf ^= key[16];
                CipherState.AuthInput ^= key[17];
                block[0] = (char) (CipherState.AuthInput >>> 16);
                block[1] = (char) CipherState.AuthInput;
                block[2] = (char) (CipherState.valueOf >>> 16);
                block[3] = (char) CipherState.valueOf;
                CipherState.AuthMode(key);
                // The index counts ints and advances by 2, so block n fills chars 2n through 2n+3.
                out[CipherState.AuthResultCode << 1] = block[0];
                out[(CipherState.AuthResultCode << 1) + 1] = block[1];
                out[(CipherState.AuthResultCode << 1) + 2] = block[2];
                out[(CipherState.AuthResultCode << 1) + 3] = block[3];
                CipherState.AuthResultCode += 2;
            }
            // Characters past length are dropped.
            return new String(out, 0, length);
        }
    }

    public static void initCipherKey() {
        AuthResultCode = new int[]{};
    }

    // The static counters are control-flow state; their arithmetic is kept as compiled.
    @Override
    public int getValue(ValueTable.Key key) {
        // getJE is refreshed from getErrorCodeReason at the start of every read.
        int seed = getErrorCodeReason + 107;
        getJE = seed % 128;
        int seedParity = seed % 2;
        int current = AuthErrorCode;
        // merged equals current | 0x77, and (a | b) * 2 - (a ^ b) equals a + b, so mixed is
        // current + 119. Starting from a fresh class, AuthErrorCode 0 sets mixCounter to 119.
        int common = current & 0x77;
        int merged = -(-(current ^ 0x77 | common));
        int mixed = ((common | merged) << 1) - (merged ^ common);
        mixCounter = mixed % 128;
        int mixedParity = mixed % 2;
        int result;
        // Each case returns its matching field and advances one counter from the other, using its
        // own constant.
        switch (key) {
            case FIRST: {
                result = firstValue;
                int base = AuthErrorCode;
                // XOR plus doubled carry gives base + 75. From AuthErrorCode 0 this sets
                // mixCounter to 75.
                int next = (base & ~0x4b | ~base & 0x4b) + ((base & 0x4b) << 1);
                mixCounter = next % 128;
                break;
            }
            case SECOND: {
                result = secondValue;
                int base = AuthErrorCode;
                // sum is base + 78, and ~sum + 2 * sum equals sum - 1, so mixCounter gets base +
                // 77 mod 128.
                int sum = (base & 0x4e) + (base | 0x4e);
                int next = ~sum + (sum << 1);
                mixCounter = next % 128;
                break;
            }
            case THIRD: {
                result = thirdValue;
                int base = mixCounter;
                // (-2) - ~x equals x - 1, and x is base + 46, so the result is base + 45.
                int next = (-1 << 1) - ~((base ^ 0x2e) + ((base & 0x2e) << 1));
                AuthErrorCode = next % 128;
                break;
            }
            case FOURTH: {
                result = fourthValue;
                int base = mixCounter;
                // Subtracting ~(-(-c)) adds c + 1 and the trailing - 1 cancels it, giving (base ^
                // 0x6f) + 2 * (base & 0x6f), which is base + 111.
                int next = (base & ~0x6f | ~base & 0x6f) - ~-(-((base & 0x6f) << 1)) - 1;
                AuthErrorCode = next % 128;
                break;
            }
            case FIFTH: {
                result = fifthValue;
                int step = getErrorCodeReason + 107;
                getJE = step % 128;
                int stepParity = step % 2;
                int base = mixCounter;
                // left - right is 2 * (base | 0xb) - (base ^ 0xb), which is base + 11.
                int both = base & 0xb;
                int left = (base ^ 0xb | both) << 1;
                int right = (base | 0xb) & ~both;
                int next = left - right;
                AuthErrorCode = next % 128;
                break;
            }
            case SIXTH: {
                result = sixthValue;
                // Step parity picks the branch. When even, left - left is zero and mixCounter
                // becomes 0. When odd, mixCounter becomes AuthErrorCode + 3.
                int step = getJE + 57;
                getErrorCodeReason = step % 128;
                if (step % 2 == 0) {
                    int base = AuthErrorCode;
                    int left = -(base | 0xe) | (base ^ 0xe) << 1;
                    mixCounter = (left - left) % 18849;
                } else {
                    int base = AuthErrorCode;
                    int left = (base | 3) << 1;
                    int right = -(base ^ 3);
                    int next = (left & right) + (right | left);
                    mixCounter = next % 128;
                }
                break;
            }
            case SEVENTH: {
                result = seventhValue;
                // A plain add: mixCounter 100 gives 167, so AuthErrorCode becomes 39.
                int next = mixCounter + 67;
                AuthErrorCode = next % 128;
                break;
            }
            case EIGHTH: {
                result = eighthValue;
                int base = AuthErrorCode;
                // The same pattern as the opening of getValue, giving base + 45. An odd sum also
                // moves getErrorCodeReason to getJE + 7.
                int both = base & 0x2d;
                int either = -(-(base ^ 0x2d | both));
                int sum = ((both | either) << 1) - (either ^ both);
                mixCounter = sum % 128;
                if (sum % 2 != 0) {
                    int next = getJE + 7;
                    getErrorCodeReason = next % 128;
                }
                break;
            }
            case NINTH: {
                result = ninthValue;
                int base = mixCounter;
                // sum is base + 11. Its parity decides whether getErrorCodeReason advances from
                // getJE or getJE advances from getErrorCodeReason.
                int flipped = base ^ 0xb;
                int left = (base & 0xb | flipped) << 1;
                int right = -flipped;
                int sum = (left & right) + (left | right);
                AuthErrorCode = sum % 128;
                if (sum % 2 != 0) {
                    int next = getJE + 25;
                    getErrorCodeReason = next % 128;
                } else {
                    int next = getErrorCodeReason + 21;
                    getJE = next % 128;
                }
                break;
            }
            case TENTH: {
                result = tenthValue;
                int base = AuthErrorCode;
                // left + right through xor and doubled and-carry gives base + 47 in mixCounter.
                int flipped = base ^ 0x2f;
                int left = (base & 0x2f | flipped) << 1;
                int right = -flipped;
                int sum = (left ^ right) + ((left & right) << 1);
                mixCounter = sum % 128;
                break;
            }
            case ELEVENTH: {
                result = eleventhValue;
                int base = mixCounter;
                // Gives base + 53. An even sum also moves getErrorCodeReason to getJE + 79.
                int both = base & 0x35;
                int left = (base ^ 0x35 | both) << 1;
                int right = -((base | 0x35) & ~both);
                int sum = (left & right) + (right | left);
                AuthErrorCode = sum % 128;
                if (sum % 2 == 0) {
                    int next = getJE + 79;
                    getErrorCodeReason = next % 128;
                }
                break;
            }
            case TWELFTH: {
                result = twelfthValue;
                int step = getJE + 23;
                getErrorCodeReason = step % 128;
                int stepParity = step % 2;
                int base = mixCounter;
                // flipped + carry is base + 57, and (flipped | carry) * 2 minus their xor gets
                // that sum back.
                int flipped = base & ~0x39 | ~base & 0x39;
                int carry = -(-((base & 0x39) << 1));
                int left = (flipped | carry) << 1;
                int right = carry ^ flipped;
                int next = left - right;
                AuthErrorCode = next % 128;
                break;
            }
            case THIRTEENTH: {
                result = thirteenthValue;
                int base = mixCounter;
                // (a & b) + (a | b) equals a + b, so the result is base + 55.
                int next = (base & 0x37) + (base | 0x37);
                AuthErrorCode = next % 128;
                break;
            }
            case FOURTEENTH: {
                result = fourteenthValue;
                int step = getJE + 83;
                getErrorCodeReason = step % 128;
                // When the step is even, both ^ both is 0, so AuthErrorCode becomes -2084 without
                // reduction. When odd, it becomes base + 99 mod 128.
                if (step % 2 == 0) {
                    int both = mixCounter & 0x7b;
                    int negated = -(-both);
                    AuthErrorCode = ((both ^ negated) << ((both & negated) >>> 1)) - 2084;
                } else {
                    int base = mixCounter;
                    int both = base & 0x63;
                    int either = -(-(base | 0x63));
                    int sum = (both ^ either) + ((either & both) << 1);
                    AuthErrorCode = sum % 128;
                }
                break;
            }
            case FIFTEENTH: {
                result = fifteenthValue;
                int step = getJE + 125;
                getErrorCodeReason = step % 128;
                int stepParity = step % 2;
                int base = mixCounter;
                // both + either through xor and doubled carry, which is base + 11.
                int both = base & 0xb;
                int either = base | 0xb;
                int sum = (both ^ either) + ((either & both) << 1);
                AuthErrorCode = sum % 128;
                break;
            }
            case SIXTEENTH: {
                result = sixteenthValue;
                int base = mixCounter;
                // Same form as ELEVENTH with 0x45, giving base + 69.
                int both = base & 0x45;
                int left = (base ^ 0x45 | both) << 1;
                int right = -((base | 0x45) & ~both);
                int sum = (left & right) + (right | left);
                AuthErrorCode = sum % 128;
                break;
            }
            case SEVENTEENTH: {
                result = seventeenthValue;
                // Puts AuthErrorCode + 67 into mixCounter.
                int next = AuthErrorCode + 67;
                mixCounter = next % 128;
                break;
            }
            default:
                // An unknown key raises IllegalArgumentException with the decoded prefix followed
                // by the key.
                throw new IllegalArgumentException(decodeChars(new int[]{}, TextUtils.indexOf("", "", 0, 0) + 30).intern() + key);
        }
        int last = mixCounter;
        // lastSum is mixCounter + 55. Continuing the FIRST example: 75 + 55 = 130, so
        // AuthErrorCode is 2, even, and firstValue is returned.
        int lastBoth = last & 0x37;
        int lastEither = last ^ 0x37 | lastBoth;
        int lastSum = (lastBoth ^ lastEither) + ((lastEither & lastBoth) << 1);
        AuthErrorCode = lastSum % 128;
        if (lastSum % 2 != 0) {
            // Deliberate trap: throws ArithmeticException.
            int trap = 3 / 0;
        }
        // Reached only when lastSum is even.
        return result;
    }

    /**
     * Stores value in the key's field, then advances the same shared counters as getValue, using
     * different constants in each case.
     */
    public void setValue(ValueTable.Key key, int value) {
        int current = AuthErrorCode;
        // Equals current + 57, so a fresh class gives mixCounter 57.
        int mixed = ((current ^ 0x39 | current & 0x39) << 1) - (~current & 0x39 | current & ~0x39);
        mixCounter = mixed % 128;
        int mixedParity = mixed % 2;
        switch (key) {
            case FIRST: {
                firstValue = value;
                // From mixCounter 57, 150 % 128 leaves AuthErrorCode at 22.
                int next = mixCounter + 93;
                AuthErrorCode = next % 128;
                break;
            }
            case SECOND: {
                secondValue = value;
                int step = getJE + 107;
                getErrorCodeReason = step % 128;
                // When the step is even, folded - folded makes AuthErrorCode 0. When odd, left +
                // right gives base + 71.
                if (step % 2 == 0) {
                    int base = mixCounter;
                    int folded = -(base ^ 0x42) ^ (base | 0x42) + 1;
                    AuthErrorCode = (folded - folded) % 28636;
                } else {
                    int base = mixCounter;
                    int left = (base | 0x47) << 1;
                    int right = -(~base & 0x47 | base & ~0x47);
                    int low = left ^ right;
                    int carry = right & left;
                    int next = low + (carry << 1);
                    AuthErrorCode = next % 128;
                }
                break;
            }
            case THIRD: {
                thirdValue = value;
                int step = getJE + 63;
                getErrorCodeReason = step % 128;
                // When the step is even, the result is not reduced by 128 and is offset by -30583.
                // When odd, xor plus doubled carry gives base + 63.
                if (step % 2 == 0) {
                    int base = mixCounter;
                    int both = base & 0x2a;
                    int left = (base | 0x2a) ^ ~both;
                    int right = -(-both);
                    AuthErrorCode = ((left | right) >>> ((left ^ right) >> 1)) - 30583;
                } else {
                    int base = mixCounter;
                    int both = base & 0x3f;
                    int left = (base | 0x3f) & ~both;
                    int right = -(-(both << 1));
                    int low = left ^ right;
                    int carry = left & right;
                    int next = low + (carry << 1);
                    AuthErrorCode = next % 128;
                }
                break;
            }
            case FOURTH: {
                fourthValue = value;
                int base = mixCounter;
                // Gives base + 94, and the decrement then leaves base + 93.
                int next = (base & 0x5e) + (base | 0x5e);
                next--;
                AuthErrorCode = next % 128;
                break;
            }
            case FIFTH: {
                fifthValue = value;
                int base = AuthErrorCode;
                // Puts base + 57 into mixCounter.
                int next = (base ^ 0x39) + ((base & 0x39) << 1);
                mixCounter = next % 128;
                break;
            }
            case SIXTH: {
                sixthValue = value;
                int base = mixCounter;
                // sum is base + 90, and ~sum + 2 * sum equals sum - 1, so the result is base + 89.
                int sum = ((base | 0x5a) << 1) - (base ^ 0x5a);
                int next = ~sum + (sum << 1);
                AuthErrorCode = next % 128;
                break;
            }
            case SEVENTH: {
                seventhValue = value;
                int step = getErrorCodeReason + 71;
                getJE = step % 128;
                int stepParity = step % 2;
                int base = mixCounter;
                // Gives base + 79; getJE was already advanced above, whatever the step's parity.
                int next = ((base | 0x4f) << 1) - (base ^ 0x4f);
                AuthErrorCode = next % 128;
                break;
            }
            case EIGHTH: {
                eighthValue = value;
                int base = AuthErrorCode;
                // Puts base + 67 into mixCounter.
                int next = (base & 0x43) + (base | 0x43);
                mixCounter = next % 128;
                break;
            }
            case NINTH: {
                ninthValue = value;
                int step = getJE + 109;
                getErrorCodeReason = step % 128;
                // When the step is even, the written value is unreduced and offset by -19408. When
                // odd, base + 80 is computed and the decrement leaves base + 79.
                if (step % 2 == 0) {
                    int base = mixCounter;
                    AuthErrorCode = (((base | 0xffffff87) >> 1) - (base & ~0x78)) * -1 - 19408;
                } else {
                    int base = mixCounter;
                    int next = ((base | 0x50) << 1) - (base ^ 0x50);
                    next--;
                    AuthErrorCode = next % 128;
                }
                break;
            }
            case TENTH: {
                tenthValue = value;
                int base = mixCounter;
                // (base ^ 0x11) + 2 * (base & 0x11) + 1 - 1 equals base + 17. An odd result also
                // advances getJE.
                int next = (base & ~0x11 | ~base & 0x11) - ~((base & 0x11) << 1) - 1;
                AuthErrorCode = next % 128;
                if (next % 2 != 0) {
                    int step = getErrorCodeReason + 13;
                    getJE = step % 128;
                }
                break;
            }
            case ELEVENTH: {
                eleventhValue = value;
                int base = AuthErrorCode;
                // Puts base + 7 into mixCounter. An odd result also advances getErrorCodeReason.
                int both = base & 7;
                int either = -(-(base ^ 7 | both));
                int next = ((both | either) << 1) - (either ^ both);
                mixCounter = next % 128;
                if (next % 2 != 0) {
                    int step = getJE + 13;
                    getErrorCodeReason = step % 128;
                }
                break;
            }
            case TWELFTH: {
                twelfthValue = value;
                // Plain add: mixCounter + 31.
                int next = mixCounter + 31;
                AuthErrorCode = next % 128;
                break;
            }
            case THIRTEENTH: {
                thirteenthValue = value;
                int base = mixCounter;
                // Gives base + 117. getJE then moves to getErrorCodeReason + 37 whatever the
                // parity.
                int next = (base & 0x75) + (base | 0x75);
                AuthErrorCode = next % 128;
                int nextParity = next % 2;
                int step = getErrorCodeReason + 37;
                getJE = step % 128;
                break;
            }
            case FOURTEENTH: {
                fourteenthValue = value;
                int base = mixCounter;
                // xor plus doubled and gives base + 33.
                int next = (base ^ 0x21) + ((base & 0x21) << 1);
                AuthErrorCode = next % 128;
                break;
            }
            case FIFTEENTH: {
                fifteenthValue = value;
                // mixCounter + 67. An even result also moves getErrorCodeReason to getJE + 69.
                int next = mixCounter + 67;
                AuthErrorCode = next % 128;
                if (next % 2 == 0) {
                    int step = getJE + 69;
                    getErrorCodeReason = step % 128;
                }
                break;
            }
            case SIXTEENTH: {
                sixteenthValue = value;
                int base = mixCounter;
                // Gives base + 89.
                int both = base & 0x59;
                int either = base ^ 0x59 | both;
                int next = ((both | either) << 1) - (either ^ both);
                AuthErrorCode = next % 128;
                break;
            }
            case SEVENTEENTH: {
                seventeenthValue = value;
                int step = getJE + 43;
                getErrorCodeReason = step % 128;
                // When the step is even, the divisor is low << 1 >>> low. low 0 gives divisor 0
                // and an ArithmeticException; low 1 gives divisor 1, so AuthErrorCode becomes 0.
                // When the step is odd, the result is base + 7.
                if (step % 2 == 0) {
                    int low = mixCounter & 1;
                    AuthErrorCode = 0 / (low << 1 >>> low) >> 21803;
                } else {
                    int base = mixCounter;
                    int next = ((base | 8) << 1) - (base ^ 8) - 1;
                    AuthErrorCode = next % 128;
                }
                break;
            }
            default:
                // Same message path as in getValue.
                throw new IllegalArgumentException(decodeChars(new int[]{}, KeyEvent.keyCodeFromString("") + 30).intern() + key);
        }
        int last = AuthErrorCode;
        // sum equals AuthErrorCode + 91. After FIRST: 22 + 91 = 113, which is odd, so
        // getErrorCodeReason stays as it is.
        int flipped = last ^ 0x5b;
        int carry = -(-((last & 0x5b) << 1));
        int sum = (flipped & carry) + (carry | flipped);
        mixCounter = sum % 128;
        if (sum % 2 == 0) {
            // Runs only for an even sum; an odd step here then throws.
            int step = getJE + 87;
            getErrorCodeReason = step % 128;
            if (step % 2 != 0) {
                // Deliberate trap: throws ArithmeticException.
                int trap = 62 / 0;
            }
        }
    }
}
