/*
 * Static helpers that turn a subject's Base64-alphabet bytes into a running chain of decimal
 * digits, left-pad byte content with ASCII zeros, convert an int to fixed-length big-endian bytes,
 * read required JSON values, and check session data and request kinds. Exception messages are
 * built by decodeChars, which rebuilds a string from a slice of the shared charTable through an
 * optional flag-driven differential step, a rotation, a reversal and a subtraction. The public
 * methods read and rewrite the four static counters, mostly modulo 128, and several branches are
 * chosen by their parity, so all callers share this mutable state without a lock. Byte arrays
 * taken from a subject or session are wiped in finally blocks once they have been read. The static
 * initializer must run initCharTable before any message can be decoded.
 */
package brarovik.codec7;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import brarovik.auth.AuthStateException;
import brarovik.auth.CipherRequest;
import brarovik.base.ApiException;
import brarovik.base.CodedException;
import brarovik.cipher2.AuthContextImpl;
import brarovik.client.ClientException;
import brarovik.model.Subject;
import brarovik.encoding.Encoder;
import brarovik.jna.PointerOps;
import brarovik.keys.KeyException;
import brarovik.local.LocalCipherRequest;
import brarovik.auth6.AuthSession;
import brarovik.strings.ByteUtils;
import brarovik.strings.ContentResult;
import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.common.lock.state.AuthState;

/**
 * Payload helpers: string table decoding, digit encoding, padding and value checks.
 */
public final class PayloadCodec {

    /**
     * Source characters for decodeChars, which copies slices out of this array and changes only
     * the copies; initCharTable sets it to an empty array.
     */
    public static char[] charTable;

    // Control-flow state; the parity of these values selects branches.
    public static int primaryCounter = 1;

    public static int secondaryCounter;

    public static int secondaryShadow;

    public static int primaryShadow;

    static {
        // Runs first so that charTable exists before any code path tries to build a message from
        // it.
        initCharTable();
        secondaryCounter = 0;
        secondaryShadow = 1;
        // With primaryCounter starting at 1, next is 32 and primaryShadow becomes 32; 32 is even,
        // so the initializer completes normally.
        int next = primaryCounter + 31;
        primaryShadow = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Decodes a string from a slice of the character table.
     *
     * @param initial      whether the decoded characters are reversed
     * @param decodeParams offset, count, subtrahend and rotation
     * @param encoded      bit flags for the differential step, may be null
     * @return decoded string
     */
    public static String decodeChars(boolean initial, int[] decodeParams, String encoded) {
        // The steps run in a fixed order: slice, differential step, rotation, reversal,
        // subtraction. Changing that order yields a different string from the same parameters.
        try {
            // A null encoded skips the differential step; otherwise its bytes act as one flag per
            // character and must number at least charCount.
            byte[] encoded_buf = encoded != null ? encoded.getBytes("") : null;
            // The loops below use the static field AuthState.AuthInput as their index, so holding
            // the lock on AuthState.AuthMode keeps concurrent calls here from sharing that index.
            synchronized (AuthState.AuthMode) {
                char[] decoded_chars;
                // number of characters taken from the table
                int charCount = 0;
                charCount = decodeParams[1];
                // offset of the first character in the table
                int baseCharOffset = 0;
                baseCharOffset = decodeParams[0];
                // value subtracted from every character
                int decodeVal = 0;
                decodeVal = decodeParams[2];
                // char rotation
                int charRotation = 0;
                charRotation = decodeParams[3];
                // copy and extract char table part
                char[] encodedCharTable = new char[charCount];
                // Requires offset + count <= charTable.length; otherwise arraycopy throws and the
                // exception is rethrown by the catch below.
                System.arraycopy(charTable, baseCharOffset, encodedCharTable, 0, charCount);
                // apply "differential decoding"
                if (encoded_buf != null) {
                    decoded_chars = new char[charCount];
                    char decoding_p = 0;
                    AuthState.AuthInput = 0;
                    // Each output depends on the previous output. For example, table chars 'a'
                    // (97) with flag 1 and 'b' (98) with flag 0 give 97*2+1-0 = 195, then 98*2-195
                    // = 1.
                    while (AuthState.AuthInput < charCount) {
                        if (encoded_buf[AuthState.AuthInput] == ((byte) 1)) {
                            decoded_chars[AuthState.AuthInput] = (char) (encodedCharTable[AuthState.AuthInput] * 2 + 1 - decoding_p);
                        } else {
                            decoded_chars[AuthState.AuthInput] = (char) (encodedCharTable[AuthState.AuthInput] * 2 - decoding_p);
                        }
                        decoding_p = decoded_chars[AuthState.AuthInput];
                        AuthState.AuthInput++;
                    }
                    encodedCharTable = decoded_chars;
                }
                // apply char-rotation
                if (charRotation > 0) {
                    decoded_chars = new char[charCount];
                    System.arraycopy(encodedCharTable, 0, decoded_chars, 0, charCount);
                    // Rotates left by charRotation, which must not exceed charCount. For example,
                    // "ABCDE" with rotation 2 becomes "CDEAB": AB goes to the tail and CDE to the
                    // front.
                    System.arraycopy(decoded_chars, 0, encodedCharTable, charCount - charRotation, charRotation);
                    System.arraycopy(decoded_chars, charRotation, encodedCharTable, 0, charCount - charRotation);
                }
                // reverse the characters
                if (initial) {
                    decoded_chars = new char[charCount];
                    AuthState.AuthInput = 0;
                    while (AuthState.AuthInput < charCount) {
                        // Reads from the end, so index i takes character charCount-1-i.
                        decoded_chars[AuthState.AuthInput] = encodedCharTable[charCount - AuthState.AuthInput - 1];
                        AuthState.AuthInput++;
                    }
                    encodedCharTable = decoded_chars;
                }
                // apply char-decoding
                if (decodeVal > 0) {
                    for (AuthState.AuthInput = 0; AuthState.AuthInput < charCount; AuthState.AuthInput++) {
                        // Subtracts the same value that was read into decodeVal. The char
                        // arithmetic wraps modulo 65536 instead of going negative.
                        encodedCharTable[AuthState.AuthInput] -= decodeParams[2];
                    }
                }
                // final decoded string-value
                String recoveredString = new String(encodedCharTable);
                return recoveredString;
            }
        } catch (Throwable t) {
            // Rethrows any Throwable as it is, including checked ones such as a charset failure
            // from getBytes, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Converts the subject's bytes into ASCII decimal digits.
     */
    public static Subject encode(Encoder.Mode mode, Subject subject) {
        int sum = secondaryCounter + 99;
        secondaryShadow = sum % 128;
        int index = 0;
        // Both arguments are checked before the switch, because a null mode would otherwise fail
        // inside the switch itself.
        checkNotNull(mode, decodeChars(true, new int[]{}, "").intern());
        checkNotNull(subject, decodeChars(true, new int[]{}, "").intern());

        switch (mode) {
            case DECIMAL: {
                byte[] initialValue = subject.getBytes();
                int length = initialValue.length;
                ContentResult result;
                try {
                    // Input must consist of Base64 alphabet bytes and be at least five bytes long,
                    // since byte index 4 is used as the seed.
                    if (!Base64.isBase64(initialValue)) {
                        throw new IllegalArgumentException(decodeChars(false, new int[]{}, "").intern());
                    }
                    if (4 >= length) {
                        throw new IllegalArgumentException(decodeChars(false, new int[]{}, "").intern());
                    }
                    byte[] digits = new byte[length];
                    // the fifth byte seeds the running digit
                    byte seed = initialValue[4];
                    int next = primaryCounter + 45;
                    primaryShadow = next % 128;
                    next = secondaryShadow + 45;
                    secondaryCounter = next % 128;
                    while (index < length) {
                        int shadow = secondaryShadow;
                        int counter = (shadow + 87) % 128;
                        secondaryCounter = counter;
                        // Index 4 is copied unchanged and does not update seed, so index 5 adds
                        // its digit to the digit produced at index 3.
                        if (4 == index) {
                            int check = counter + 51;
                            secondaryShadow = check % 128;
                            if (check % 2 == 0) {
                                primaryCounter = (primaryShadow + 113) % 128;
                                digits[index] = initialValue[index];
                                throw null;
                            }
                            primaryShadow = (primaryCounter + 57) % 128;
                            digits[index] = initialValue[index];
                        } else {
                            primaryShadow = (primaryCounter + 65) % 128;
                            // previous digit plus current digit, mod 10, as ASCII
                            int digit = (seed - 48 + initialValue[index] - 48) % 10;
                            seed = (byte) (digit + 48);
                            digits[index] = seed;
                            secondaryCounter = (shadow + 97) % 128;
                        }
                        index++;
                        primaryShadow = (primaryCounter + 7) % 128;
                        secondaryShadow = (secondaryCounter + 45) % 128;
                    }
                    result = new ContentResult(digits, true);
                } finally {
                    // Wipes the array from getBytes on every exit, including the rejections above,
                    // after digits has been filled.
                    ByteUtils.wipe(initialValue);
                }
                int check = secondaryShadow + 39;
                secondaryCounter = check % 128;
                if (check % 2 != 0) {
                    throw null;
                }
                return result;
            }
            // Any mode other than DECIMAL is rejected.
            default:
                throw new IllegalArgumentException(decodeChars(false, new int[]{}, "").intern());
        }
    }

    public static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * Left-pads the subject's bytes with '0' characters up to the given length.
     */
    public static Subject padLeft(Subject subject, int length) {
        int next = primaryCounter + 37;
        int shadow = primaryShadow = next % 128;
        primaryCounter = (shadow + 79) % 128;
        secondaryCounter = (secondaryShadow + 111) % 128;
        // The array from getBytes is wiped in the finally block below, whichever branch is taken.
        byte[] bytes = subject.getBytes();
        int actualLength = bytes.length;
        ContentResult padded;
        padding:
        {
            Subject copy;
            try {
                // Pads only when the input is shorter. For example, "42" with length 5 gives
                // "00042", with the original bytes copied to offset 3.
                if (actualLength < length) {
                    byte[] result = new byte[length];
                    // Fills with ASCII '0' (48), not with zero bytes.
                    Arrays.fill(result, (byte) 48);
                    System.arraycopy(bytes, 0, result, length - actualLength, actualLength);
                    padded = new ContentResult(result, true);
                    // Leaving the label skips the copy and the wipe-then-return path, and carries
                    // padded to the tail of the method.
                    break padding;
                }
                // When the input is already long enough, it is returned as a copy and not
                // truncated. The copy is taken inside the try, before the finally wipes bytes.
                copy = subject.copy();
            } finally {
                ByteUtils.wipe(bytes);
            }
            int check = secondaryShadow + 11;
            secondaryCounter = check % 128;
            if (check % 2 != 0) {
                int trap = 8 / 0;
            }
            return copy;
        }
        int after = primaryCounter + 23;
        int afterShadow = after % 128;
        primaryShadow = afterShadow;
        if (after % 2 != 0) {
            int mixed = (secondaryCounter ^ 0x55) - (secondaryCounter & 0x55);
            secondaryShadow = mixed * 31525;
            if (mixed << 2 != 0) {
                return padded;
            }
        } else {
            int sum = secondaryCounter + 103;
            secondaryShadow = sum % 128;
            if (sum % 2 != 0) {
                return padded;
            }
        }
        afterShadow += 69;
        primaryCounter = afterShadow % 128;
        int trap = 26 / 0;
        return padded;
    }

    /**
     * Without a valid context handle only local requests are accepted.
     *
     * @param c the request
     * @param d the session
     */
    public static void ensureRequestSupported(CipherRequest c, AuthSession d)
            throws ApiException, ClientException, KeyException, AuthStateException {
        secondaryShadow = (secondaryCounter + 55) % 128;
        // Casts the session to AuthContextImpl, so any other AuthSession implementation fails here
        // with a ClassCastException.
        if (!PointerOps.instance.validate(((AuthContextImpl) d).getHandle())) {
            secondaryShadow = (secondaryCounter + 87) % 128;
            // With an invalid handle, only a LocalCipherRequest is allowed through; with a valid
            // handle, any request passes this check.
            if (!(c instanceof LocalCipherRequest)) {
                throw new java.lang.IllegalStateException(decodeChars(true, new int[]{}, "").intern());
            }
        } else {
            primaryShadow = (primaryCounter + 85) % 128;
        }
        primaryShadow = (primaryCounter + 47) % 128;
        int check = secondaryCounter + 19;
        secondaryShadow = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
    }

    /**
     * Whether the session holds non-empty raw data; the data is wiped afterwards.
     */
    public static boolean hasRawData(AuthSession d) throws CodedException {
        primaryShadow = (primaryCounter + 11) % 128;
        secondaryShadow = (secondaryCounter + 71) % 128;
        byte[] raw = null;
        boolean present;
        try {
            // Raw data may be null, and a null result counts the same as empty.
            raw = d.getRawData();
            decided:
            {
                empty:
                {
                    if (raw == null) {
                        int next = primaryCounter + 7;
                        primaryShadow = next % 128;
                        if (next % 2 == 0) {
                            break empty;
                        }
                    }
                    int shadow = secondaryShadow;
                    int sum = shadow + 41;
                    secondaryCounter = sum % 128;
                    int length;
                    if (sum % 2 != 0) {
                        int ignored = raw.length;
                        throw null;
                    }
                    length = raw.length;
                    // Only a length above zero makes the result true, so zero-length data yields
                    // false.
                    if (length > 0) {
                        secondaryCounter = (shadow + 123) % 128;
                        shadow += 47;
                        secondaryCounter = shadow % 128;
                        present = true;
                        break decided;
                    }
                }
                primaryShadow = (primaryCounter + 125) % 128;
                secondaryCounter = (secondaryShadow + 81) % 128;
                present = false;
            }
        } finally {
            // Wipes whatever getRawData returned, on every exit, so the session's data has been
            // cleared by the time the answer is returned.
            ByteUtils.wipe(raw);
        }
        primaryCounter = (primaryShadow + 19) % 128;
        secondaryCounter = (secondaryShadow + 85) % 128;
        return present;
    }

    /**
     * Big-endian bytes of the value, left-padded with zeros and cut to the given length.
     */
    public static byte[] toBytes(int value, int length) {
        int counter = primaryCounter;
        primaryShadow = (counter + 101) % 128;
        int shadow = secondaryShadow;
        secondaryCounter = (shadow + 31) % 128;
        int index = 0;
        // A zero value with zero length is rejected on the branch where counter + 87 is even.
        if (value == 0) {
            counter += 87;
            primaryShadow = counter % 128;
            if (counter % 2 == 0) {
                secondaryCounter = (shadow + 9) % 128;
                if (length == 0) {
                    throw new IllegalArgumentException(decodeChars(true, new int[]{}, "").intern());
                }
            }
        }
        LinkedList<Byte> list = new LinkedList<>();
        List<Byte> result = list;
        int next = primaryCounter + 103;
        primaryShadow = next % 128;
        if (next % 2 != 0) {
            int mask = secondaryCounter | 0x31;
            int trap = ((mask ^ mask) & (secondaryCounter & 0x31)) / 0;
            secondaryShadow = trap << 4366;
        } else {
            secondaryShadow = (secondaryCounter + 39) % 128;
        }
        // The do-while always emits at least one byte, so zero becomes [0]. The unsigned shift
        // treats negative values as 32-bit unsigned, so -1 gives four 0xFF bytes.
        do {
            list.addFirst((byte) (value & 0xff));
            value >>>= 8;
        } while (value != 0);
        int sum = secondaryShadow + 29;
        secondaryCounter = sum % 128;
        int padding;
        if (sum % 2 != 0) {
            primaryCounter = (primaryShadow + 73) % 128;
            padding = length % list.size();
        } else {
            // For example, value 0x1234 with length 4 gives two bytes and a padding of 2,
            // producing [0, 0, 0x12, 0x34].
            padding = length - list.size();
        }
        // Leading zero bytes are added until padding reaches zero; no padding is added if the
        // value already fills or exceeds length.
        while (padding > 0) {
            int check = secondaryShadow + 3;
            secondaryCounter = check % 128;
            if (check % 2 != 0) {
                list.addFirst((byte) 0);
                padding += 100;
                continue;
            }
            list.addFirst((byte) 0);
            padding--;
        }
        trim:
        {
            if (length == 0) {
                int check = primaryCounter + 119;
                primaryShadow = check % 128;
                if (check % 2 == 0) {
                    int shifted = (secondaryCounter + 25) % 128;
                    secondaryShadow = shifted;
                    secondaryCounter = (shifted + 67) % 128;
                    break trim;
                }
            }
            // keep only the last length bytes
            int size = list.size();
            // If the value needs more bytes than length, only the low-order ones are kept. For
            // example, 0x123456 with length 2 gives [0x34, 0x56]. A negative length makes subList
            // throw.
            result = list.subList(size - length, list.size());
            secondaryCounter = (secondaryShadow + 15) % 128;
        }
        // The array is sized from the trimmed view, so its length equals length whenever the trim
        // above ran.
        byte[] bytes = new byte[result.size()];
        Iterator<Byte> iterator = result.iterator();
        next = primaryCounter + 77;
        primaryShadow = next % 128;
        if (next % 2 != 0) {
            int masked = secondaryCounter & 9;
            secondaryShadow = (masked & masked) * (masked ^ masked) - 8742;
        } else {
            secondaryShadow = (secondaryCounter + 83) % 128;
        }
        while (true) {
            if (!iterator.hasNext()) {
                primaryCounter = (primaryShadow + 45) % 128;
                break;
            }
            int check = primaryShadow + 97;
            primaryCounter = check % 128;
            if (check % 2 == 0) {
                break;
            }
            int step = secondaryShadow + 71;
            secondaryCounter = step % 128;
            if (step % 2 != 0) {
                bytes[index] = iterator.next();
                index += 97;
            } else {
                bytes[index] = iterator.next();
                index++;
            }
            int after = secondaryCounter + 65;
            secondaryShadow = after % 128;
            if (after % 2 == 0) {
                primaryCounter = (primaryShadow + 97) % 128;
            }
        }
        int last = secondaryCounter + 105;
        secondaryShadow = last % 128;
        if (last % 2 != 0) {
            int check = primaryCounter + 103;
            primaryShadow = check % 128;
            if (check % 2 == 0) {
                return bytes;
            }
        }
        throw null;
    }

    /**
     * Reads a required value; missing, null-marker and empty values are rejected.
     */
    public static <T> T getRequired(JSONObject resource, String key, Class<T> asClass)
            throws JSONException {
        int shadow = primaryShadow;
        int next = shadow + 71;
        primaryCounter = next % 128;
        missing:
        {
            Object value;
            found:
            {
                checked:
                {
                    if (next % 2 == 0) {
                        int product = (secondaryShadow ^ 0x31) * (secondaryShadow | 0x31);
                        secondaryCounter = product << 2333;
                        if (product % 3 == 0) {
                            break checked;
                        }
                    } else {
                        int sum = secondaryShadow + 55;
                        secondaryCounter = sum % 128;
                        if (sum % 2 == 0) {
                            break checked;
                        }
                    }
                    Object[] args = new Object[5];
                    args[0] = resource;
                    args[1] = key;
                    args[2] = asClass;
                    ByteUtils.requireAllNonNull(args);
                    // opt returns null for a missing key, which is treated as missing below.
                    value = resource.opt(key);
                    if (value != null) {
                        break found;
                    }
                    primaryCounter = (primaryShadow + 3) % 128;
                    break missing;
                }
                shadow += 45;
                primaryCounter = shadow % 128;
                ByteUtils.requireAllNonNull(resource, key, asClass);
                value = resource.opt(key);
                if (value == null) {
                    break missing;
                }
                int check = primaryShadow + 39;
                primaryCounter = check % 128;
                if (check % 2 == 0) {
                    break missing;
                }
            }
            int check = secondaryCounter + 1;
            secondaryShadow = check % 128;
            if (check % 2 == 0) {
                primaryShadow = (primaryCounter + 93) % 128;
                Object marker = JSONObject.NULL;
                throw null;
            }
            // JSONObject.NULL is treated the same as a missing key and ends in the JSONException
            // below.
            if (value != JSONObject.NULL) {
                // An empty String or an empty JSONArray is rejected. Values of any other requested
                // class are returned without an emptiness check.
                if (asClass == String.class) {
                    int sum = secondaryCounter + 91;
                    secondaryShadow = sum % 128;
                    if (sum % 2 == 0) {
                        ((String) value).length();
                        throw null;
                    }
                    // If the stored value is not a String, this cast throws a ClassCastException
                    // instead of a JSONException.
                    if (((String) value).length() == 0) {
                        throw new JSONException(asClass.getSimpleName());
                    }
                } else if (asClass == JSONArray.class) {
                    secondaryShadow = (secondaryCounter + 35) % 128;
                    if (((JSONArray) value).length() == 0) {
                        throw new JSONException(asClass.getSimpleName());
                    }
                }
                secondaryShadow = (secondaryCounter + 37) % 128;
                // The cast is unchecked because of erasure, so a value of the wrong type surfaces
                // as a ClassCastException where the caller assigns the result.
                return (T) value;
            }
        }
        // The message is only the simple class name, for example "String" for String.class, and it
        // does not include the key.
        throw new JSONException(asClass.getSimpleName());
    }

    public static void checkNotNull(Object obj, String errMsg) {
        int shadow = secondaryShadow;
        int sum = shadow + 3;
        secondaryCounter = sum % 128;
        if (sum % 2 == 0) {
            primaryShadow = (primaryCounter + 19) % 128;
        }
        // The caller's message is used as it is, and it is decoded by the caller before this check
        // runs.
        if (obj == null) {
            throw new IllegalArgumentException(errMsg);
        }
        int previous = primaryShadow;
        primaryCounter = (previous + 99) % 128;
        int check = shadow + 11;
        secondaryCounter = check % 128;
        if (check % 2 != 0) {
            primaryCounter = (previous + 15) % 128;
            previous += 57;
            primaryCounter = previous % 128;
            int trap = 53 / 0;
            return;
        }
        previous += 81;
        primaryCounter = previous % 128;
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable leaves without a
     * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(t) so
     * the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
