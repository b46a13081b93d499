/*
 * Supplies random strings and random bytes, and reports the strength and time value of a
 * KeyedEncryptor. Each instance takes sharedEncryptor, or KeyedEncryptor.DEFAULT when that is
 * null, and hands strength, time and byte filling to it. randomString and createSecureRandom name
 * the classes and methods they call reflectively through decodeString. decodeString works from
 * keyBytes, and createSecureRandom also takes its algorithm name from transformString, which
 * reshapes a slice of charTable. The static initializer sets up both tables before any call.
 * transformString, randomString, createSecureRandom and randomBytes rethrow checked exceptions
 * unchanged through sneakyThrow.
 */
package brarovik.crypto6;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import brarovik.base.ApiException;
import brarovik.base.BaseException;
import brarovik.base.CodedException;
import brarovik.client.ClientException;
import brarovik.keys.KeyException;
import brarovik.strings.StringDecoder;
import brarovik.secure.ErrorReporter;
import brarovik.secure.KeyedEncryptor;
import brarovik.secure.ProtocolError;

import util.auth.core.state.AuthState;

public class SecureRandomHelper {
    /**
     * Offset source for decodeString. randomString and createSecureRandom index it at fixed
     * positions to form the three seeds, and initDefaults assigns it.
     */
    public static byte[] keyBytes;
    public static int keySize;
    /**
     * Source characters for transformString, which copies params[1] chars starting at params[0].
     * initCharTable assigns it.
     */
    public static char[] charTable;
    // Bookkeeping counters advanced along every path; they carry no data.
    public static int flowCounter;
    public static int flowIndex;
    /**
     * A second pair of step counters, mixed with bit arithmetic in the instance methods alongside
     * flowCounter and flowIndex.
     */
    public static int branchCounter;
    public static int branchIndex;
    /**
     * Encryptor handed to each new instance. The constructor reads it once, so reassigning it
     * later leaves existing instances on the encryptor they already hold.
     */
    public static KeyedEncryptor sharedEncryptor;
    /**
     * Per-instance delegate for getStrength, getTimeValue and randomBytes.
     */
    public KeyedEncryptor encryptor;

    static {
        flowIndex = 1;
        // initDefaults overwrites flowIndex and sets flowCounter, so it must run before the steps
        // below. From zeroed statics flowCounter ends at 12, so step is 65, flowIndex becomes 65
        // and the odd case sets branchIndex to 1.
        initCharTable();
        initDefaults();
        int counter = flowCounter;
        int step = counter + 53;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            branchCounter = 1;
            branchIndex = 0;
        } else {
            branchCounter = 0;
            branchIndex = 1;
        }
        sharedEncryptor = null;
        // With branchCounter 0 from the odd case above, nextStep is 75, so the else branch runs
        // and flowIndex becomes (12 + 101) % 128 = 113.
        int nextStep = branchCounter + 75;
        branchIndex = nextStep % 128;
        if (nextStep % 2 == 0) {
            int unreachable = 4 / 0;
        } else {
            counter += 101;
            flowIndex = counter % 128;
            int counterParity = counter % 2;
        }
    }

    public SecureRandomHelper() {
        KeyedEncryptor shared = sharedEncryptor;
        encryptor = shared == null ? KeyedEncryptor.DEFAULT : shared;
    }

    // Rebuilds a string from running offsets read out of keyBytes.
    public static String decodeString(byte lengthSeed, byte valueSeed, byte indexSeed) {
        // The parity of flowCounter + 77 picks one of two sets of seed offsets. In the odd set,
        // out holds lengthSeed + 7 bytes, position starts at 0 and end is lengthSeed + 6, so the
        // loop fills every slot; for example, lengthSeed 2 yields 9 characters.
        int step = flowCounter + 77;
        flowIndex = step % 128;
        int value;
        int index;
        byte[] key;
        byte[] out;
        int end;
        int position;
        decode: {
            if (step % 2 == 0) {
                value = valueSeed + 85;
                index = indexSeed + 22;
                key = keyBytes;
                out = new byte[lengthSeed + 85];
                end = lengthSeed + 207;
                position = 1;
                if (key != null) {
                    break decode;
                }
            } else {
                value = valueSeed + 103;
                index = indexSeed + 4;
                key = keyBytes;
                out = new byte[lengthSeed + 7];
                end = lengthSeed + 6;
                position = 0;
                if (key != null) {
                    break decode;
                }
            }
            // Reached only when keyBytes is null: the first value is shifted by index - 3 before
            // the loop.
            value = index + value - 3;
            int nextStep = flowCounter + 109;
            flowIndex = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        // Each output byte is the previous value plus the next key byte minus 3; for example,
        // value 70 and key[index] 10 give 77 next. The loop stops right after writing position
        // end.
        while (true) {
            out[position] = (byte) value;
            if (position == end) {
                // The high-byte constructor with 0 turns each byte b into the char b & 0xff, so
                // negative running values land in 128 to 255.
                return new String(out, 0);
            }
            index++;
            position++;
            value = value + key[index] - 3;
            int nextStep = flowCounter + 109;
            flowIndex = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    // Cuts a slice out of charTable, then unmasks, rotates, optionally reverses and shifts it.
    public static String transformString(boolean reverse, int[] params, String mask) {
        // Any failure, including a charset lookup error or short params, leaves unchanged through
        // sneakyThrow.
        try {
            // A null mask skips the unmasking step; otherwise maskBytes needs at least length
            // entries.
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            // The lock on AuthState.AuthMode serializes use of AuthState.AuthInput, which all
            // three loops below use as their index. params must hold at least start, length, shift
            // and rotation.
            synchronized (AuthState.AuthMode) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                // Throws if start + length runs past the end of charTable.
                System.arraycopy(table, start, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    AuthState.AuthInput = 0;
                    char previous = '\0';
                    while (true) {
                        int pos = AuthState.AuthInput;
                        if (pos >= length) {
                            break;
                        }
                        // Each unmasked char is twice the table char, plus 1 where the mask byte
                        // is exactly 1, minus the previous unmasked char. Any other mask value
                        // acts as 0. For example, chars {5, 9} with mask {1, 0} give 11, then 18 -
                        // 11 = 7.
                        if (maskBytes[pos] == 1) {
                            unmasked[pos] = (char) ((chars[pos] << 1) + 1 - previous);
                        } else {
                            unmasked[pos] = (char) ((chars[pos] << 1) - previous);
                        }
                        previous = unmasked[pos];
                        pos++;
                        AuthState.AuthInput = pos;
                    }
                    chars = unmasked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Rotates left by rotation. With "abcde" and rotation 2, split is 3, so
                    // copy[0..2) lands at chars[3..5) and copy[2..5) at chars[0..3), giving
                    // "cdeab". A rotation above length makes split negative, and arraycopy then
                    // throws.
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    AuthState.AuthInput = 0;
                    while (true) {
                        int pos = AuthState.AuthInput;
                        if (pos >= length) {
                            break;
                        }
                        reversed[pos] = chars[length - pos - 1];
                        pos++;
                        AuthState.AuthInput = pos;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    AuthState.AuthInput = 0;
                    while (true) {
                        int pos = AuthState.AuthInput;
                        if (pos >= length) {
                            break;
                        }
                        // Subtracts the shift from each char, wrapping below zero because char is
                        // unsigned. params[2] holds the same value as shift.
                        chars[pos] -= params[2];
                        pos++;
                        AuthState.AuthInput = pos;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void initDefaults() {
        // Replaces keyBytes and keySize and steps the counters. From a zero flowCounter, flowIndex
        // becomes 77 and flowCounter 12.
        int step = flowCounter + 77;
        int index = flowIndex = step % 128;
        int stepParity = step % 2;
        keyBytes = new byte[]{};
        keySize = 12;
        int nextStep = index + 63;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public static void initCharTable() {
        charTable = new char[]{};
    }

    public int getStrength() {
        // Returns encryptor.getStrength() unchanged; the arithmetic around the call only moves the
        // static counters.
        int step = flowIndex + 27;
        flowCounter = step % 128;
        int stepParity = step % 2;
        int index = branchIndex;
        int low = index & 0x1f;
        int high = index | 0x1f;
        // (low ^ high) + ((high & low) << 1) equals low + high. From branchIndex 75 this gives 11
        // + 95, so branchCounter is 106.
        int sum = (low ^ high) + ((high & low) << 1);
        branchCounter = sum % 128;
        int sumParity = sum % 2;
        int strength = encryptor.getStrength();
        int counter = branchCounter;
        int mixed = (counter & ~0x37 | ~counter & 0x37) - ~-(-((counter & 0x37) << 1)) - 1;
        branchIndex = mixed % 128;
        if (mixed % 2 != 0) {
            int nextStep = flowIndex + 3;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        return strength;
    }

    public String randomString(int length) {
        // Builds a fresh generator with createSecureRandom and draws one int per character until
        // the builder holds length chars. A length of zero or less returns an empty string.
        try {
            SecureRandom random = createSecureRandom();
            StringBuilder builder = new StringBuilder();
            int index = branchIndex;
            int low = index & 0x29;
            int high = index ^ 0x29 | low;
            int sum = (low & high) + (high | low);
            branchCounter = sum % 128;
            if (sum % 2 != 0) {
                int step = flowCounter + 9;
                flowIndex = step % 128;
                int stepParity = step % 2;
            }
            while (builder.length() < length) {
                int loopIndex = branchIndex;
                int doubled = (loopIndex ^ 0x7d | loopIndex & 0x7d) << 1;
                int negated = -(~loopIndex & 0x7d | loopIndex & ~0x7d);
                int loopSum = (doubled & negated) + (negated | doubled);
                branchCounter = loopSum % 128;
                int loopParity = loopSum % 2;
                int step = flowCounter + 53;
                flowIndex = step % 128;
                int stepParity = step % 2;
                int value;
                try {
                    // The decoded method is looked up on the decoded class with one int parameter
                    // and invoked on random with 96. Its Integer result is unboxed into value.
                    Object[] args = {96};
                    byte[] key = keyBytes;
                    value = (Integer) Class.forName(decodeString((byte) (key[5] + 1), (byte) key[9], (byte) key[29]))
                            .getMethod(decodeString((byte) key[27], (byte) -key[41], (byte) key[30]), int.class).invoke(random, args);
                } catch (Throwable thrown) {
                    // When the caught throwable has a cause, as reflection wrappers do, that cause
                    // is rethrown so the caller sees the underlying error.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // Shifts the drawn value into the printable ASCII range.
                int masked = value & 0x20;
                int shifted = (value ^ 0x20 | masked) << 1;
                int offset = -((value | 0x20) & ~masked);
                // The bit arithmetic reduces to value + 32: shifted is 2 * (value | 32), offset is
                // -(value ^ 32), and the two are summed. For example, 33 gives 65, which is 'A'.
                builder.append((char) ((shifted ^ offset) + ((offset & shifted) << 1)));
                int appendStep = flowIndex + 81;
                flowCounter = appendStep % 128;
                int appendParity = appendStep % 2;
                int counter = branchCounter;
                int counterLow = counter & 0x49;
                int mixed = counterLow - ~-(-(counter ^ 0x49 | counterLow)) - 1;
                branchIndex = mixed % 128;
                int mixedParity = mixed % 2;
            }
            int endStep = flowCounter + 111;
            flowIndex = endStep % 128;
            int endParity = endStep % 2;
            String result = builder.toString();
            int counter = branchCounter;
            int mixed = ((counter | 0x30) << 1) - (counter ^ 0x30) - 1;
            branchIndex = mixed % 128;
            int mixedParity = mixed % 2;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SecureRandom createSecureRandom() {
        try {
            int index = branchIndex;
            int mixed = ((index | 0x78) << 1) - (index ^ 0x78) - 1;
            branchCounter = mixed % 128;
            int mixedParity = mixed % 2;
            SecureRandom random;
            try {
                // The algorithm name is rebuilt by transformString and interned before use.
                String algorithm = transformString(true, new int[]{}, "").intern();
                try {
                    Object[] args = {algorithm};
                    byte[] key = keyBytes;
                    Class<?> randomClass = Class.forName(decodeString((byte) (key[5] + 1), (byte) key[9], (byte) key[29]));
                    byte lengthSeed = (byte) key[49];
                    byte valueSeed = (byte) key[27];
                    // invoke with a null target calls a static method of the decoded class that
                    // takes the algorithm name; its result is cast to SecureRandom.
                    random = (SecureRandom) randomClass.getMethod(decodeString(lengthSeed, valueSeed, (byte) (valueSeed | 0x27)), String.class).invoke(null, args);
                } catch (Throwable thrown) {
                    // Unwrapping the cause here lets a NoSuchAlgorithmException raised inside the
                    // reflective call reach the catch below instead of arriving wrapped.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            } catch (NoSuchAlgorithmException missing) {
                String message;
                try {
                    Class exceptionClass = NoSuchAlgorithmException.class;
                    byte[] key = keyBytes;
                    // The message comes from a no-argument method of the exception, named by
                    // decodeString and called reflectively.
                    message = (String) exceptionClass.getMethod(decodeString((byte) key[9], (byte) key[27], (byte) key[15]), null).invoke(missing, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                Object[] details = new Object[0];
                // The original exception becomes the cause of a BaseException with no detail
                // arguments. It is reported under a name from transformString and then thrown.
                BaseException failure = new BaseException(missing, message, details);
                ErrorReporter.report(transformString(true, new int[]{}, "").intern(), failure);
                throw failure;
            }
            int current = branchIndex;
            int sum = (current & ~0x3d | ~current & 0x3d) + ((current & 0x3d) << 1);
            int counter = sum % 128;
            branchCounter = counter;
            int sumParity = sum % 2;
            int low = counter & 0x57;
            int rest = (counter | 0x57) & ~low;
            int doubled = -(-(low << 1));
            int total = (rest ^ doubled) + ((rest & doubled) << 1);
            branchIndex = total % 128;
            // When total is even, a NullPointerException is raised instead of returning the
            // generator.
            if (total % 2 == 0) {
                throw null;
            }
            return random;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public long getTimeValue() {
        int step = flowIndex + 55;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int index = branchIndex;
            int low = index & 0x29;
            int high = index | 0x29;
            int widened = -(-(high & high));
            int shifted = (low ^ widened) << (widened & low);
            branchCounter = shifted + 24226;
            int shiftedParity = shifted % 2;
        } else {
            int index = branchIndex;
            int low = index & 0x55;
            int high = -(-(index ^ 0x55 | low));
            int sum = (low & high) + (high | low);
            branchCounter = sum % 128;
            int sumParity = sum % 2;
        }
        // The returned value is exactly the encryptor's time value; the branches before and after
        // it only update the static counters.
        long time = encryptor.getTimeValue();
        int current = flowIndex;
        int nextStep = current + 109;
        flowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            branchIndex = branchCounter % -104 / 13262;
        } else {
            int counterStep = branchCounter + 41;
            branchIndex = counterStep % 128;
            int counterParity = counterStep % 2;
        }
        // When current + 7 is odd, a NullPointerException is thrown instead of returning time.
        current += 7;
        flowCounter = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return time;
    }

    public byte[] randomBytes(int count) throws ProtocolError {
        int index = flowIndex;
        int step = index + 9;
        flowCounter = step % 128;
        int stepParity = step % 2;
        int nextStep = index + 93;
        int counter = nextStep % 128;
        flowCounter = counter;
        int nextParity = nextStep % 2;
        int branch = branchIndex;
        // (branch & 0x25) + (branch | 0x25) equals branch + 37. An odd sum throws a
        // NullPointerException before anything is filled.
        int sum = (branch & 0x25) + (branch | 0x25);
        int branchValue = sum % 128;
        branchCounter = branchValue;
        if (sum % 2 != 0) {
            byte[] bytes = new byte[count];
            throw null;
        }
        byte[] bytes = new byte[count];
        // With count 0 the encryptor is never called and the empty array is returned. A negative
        // count has already failed at the allocation with NegativeArraySizeException.
        if (count > 0) {
            branchValue += 81;
            branchIndex = branchValue % 128;
            fill: {
                // The even branchValue path fills the array and checks the status, then throws a
                // NullPointerException. Only the odd path returns the filled array.
                if (branchValue % 2 == 0) {
                    int status = encryptor.fillRandomBytes(bytes);
                    try {
                        StringDecoder.checkCode(status);
                    } catch (ClientException | KeyException | ApiException caught) {
                        throw sneakyThrow(caught);
                    }
                    throw null;
                }
                counter += 19;
                flowIndex = counter % 128;
                int counterParity = counter % 2;
                int status = encryptor.fillRandomBytes(bytes);
                try {
                    StringDecoder.checkCode(status);
                } catch (ClientException | KeyException | ApiException caught) {
                    throw sneakyThrow(caught);
                }
            }
        } else {
            counter += 55;
            flowIndex = counter % 128;
            int counterParity = counter % 2;
        }
        int endStep = flowCounter + 55;
        flowIndex = endStep % 128;
        int endParity = endStep % 2;
        int current = branchCounter;
        int high = current | 0x27;
        int mixed = (high << 1) - (~(current & 0x27) & high);
        branchIndex = mixed % 128;
        int mixedParity = mixed % 2;
        return bytes;
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown as is. Call sites
     * infer T as RuntimeException, so no throws clause is required. The RuntimeException return
     * type lets callers write throw sneakyThrow(x), so the compiler treats the path as ending
     * there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
