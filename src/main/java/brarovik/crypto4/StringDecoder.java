/*
 * Builds encrypted, Base64 text from byte inputs using static helpers that share one set of
 * class-level counters. encryptStrings hashes a list of strings with SHA-256 behind a prefix,
 * encryptToParts joins a prefix and two byte arrays into a key buffer and splits the output into
 * two Base64 halves, and encryptWithKeys runs a block cipher pass before a final keyed transform.
 * Charset names, prefixes and error messages come from decodeString, which rebuilds text from
 * slices of charTable, while unpack derives a reflective method name from payload. The static
 * initializer must fill both tables before any of these methods run, and every method reads and
 * rewrites the shared counters.
 */
package brarovik.crypto4;

import android.util.Base64;

import brarovik.cipher.BlockCipher;
import brarovik.digest.Sha256Digest;
import brarovik.error.CryptoException;
import brarovik.identity.Subject;
import brarovik.random2.CryptoUtil;
import util.app.core.state.AuthState;

public class StringDecoder {
    public static int marker = 0;
    /**
     * Source characters for decodeString; every call copies a slice of it chosen by the start and
     * length parameters, so it must be set by initCharTable before any decode.
     */
    public static char[] charTable;
    // Internal state counters updated by every method.
    public static int sequence;
    /**
     * Byte source read by unpack; it stays null until initPayload assigns it during class
     * initialization.
     */
    public static byte[] payload = null;
    public static int lastIndex;
    public static int offset;

    /**
     * The initial 1 matters because initPayload reads cursor during class initialization, before
     * the static block below reassigns it.
     */
    public static int cursor = 1;

    static {
        // Both tables are filled first so that the counter updates below and any later
        // decodeString or unpack call see initialized arrays.
        initCharTable();
        initPayload();
        lastIndex = 0;
        offset = 1;
        // Traced from class start: cursor is 1, so initPayload leaves sequence at 42, next becomes
        // 42 + 31 = 73, cursor becomes 73, and the odd value lets initialization finish.
        int next = sequence + 31;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Builds a string from the running sum of the payload bytes.
    public static String unpack(int base, int count, int seed) {
        // The first output byte is 116 minus four times seed, and each following byte adds the
        // next payload byte plus 2, all truncated to 8 bits.
        int value = 116 - (seed << 2);
        int position = base + 4;
        int size = count * 3;
        byte[] source = payload;
        // The result always has 3 * count + 8 bytes, so count 0 still yields eight characters.
        byte[] output = new byte[size + 8];
        int last = size + 7;
        int index;
        if (source == null) {
            int step = sequence + 111;
            cursor = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            index = 0;
            value = position + last + 2;
        } else {
            index = 0;
        }
        while (true) {
            // position is advanced before each read, so the first payload byte used is at base +
            // 5; with base -1 and count 0 the loop reads indices 4 through 10.
            position++;
            output[index] = (byte) value;
            if (index == last) {
                // The two-argument String constructor with high byte 0 maps each byte to a char of
                // value byte & 0xff, so no charset is involved.
                return new String(output, 0);
            }
            index++;
            byte delta = source[position];
            sequence = (cursor + 121) % 128;
            value = value + delta + 2;
        }
    }

    public static String encryptStrings(byte[] data, String[] parts, Subject subject) throws CryptoException {
        try {
            String encoded;
            try {
                Sha256Digest digest = new Sha256Digest();
                int digestLength = digest.getDigestLength();
                // The prefix text is turned into bytes with a charset whose name is itself
                // decoded, so both strings must decode successfully before any hashing starts.
                byte[] prefix = decodeString(true, new int[]{}, "").intern()
                        .getBytes(decodeString(true, new int[]{}, "").intern());
                // The nested operators reduce to size = prefix.length + digestLength + 1, and the
                // allocation below then works out to size - 1; for a 4-byte prefix and a 32-byte
                // digest the buffer is 36 bytes.
                int size = prefix.length - ~-~-(-digestLength) - 1;
                // Room for the prefix followed by the digest.
                byte[] buffer = new byte[~size + (size << 1)];
                System.arraycopy(prefix, 0, buffer, 0, prefix.length);
                int state = offset;
                // (state ^ 0x1d) + ((state & 0x1d) << 1) is plain addition, so lastIndex becomes
                // (offset + 29) % 128.
                int step = (state ^ 0x1d) + ((state & 0x1d) << 1);
                lastIndex = step % 128;
                int index = 0;
                while (index < parts.length) {
                    int parity = lastIndex + 121;
                    offset = parity % 128;
                    int doubled;
                    int xored;
                    if (parity % 2 == 0) {
                        byte[] bytes = parts[index].getBytes(decodeString(true, new int[]{}, "").intern());
                        digest.update(bytes, 1, bytes.length);
                        index += 40;
                        doubled = (index | 0x54) << 1;
                        xored = index ^ 0x54;
                    } else {
                        byte[] bytes = parts[index].getBytes(decodeString(true, new int[]{}, "").intern());
                        digest.update(bytes, 0, bytes.length);
                        // In this branch the whole string is hashed and (index | 1) << 1 minus
                        // index ^ 1 equals index + 1, so index 2 moves to 6 - 3 = 3.
                        doubled = (index | 1) << 1;
                        xored = index ^ 1;
                    }
                    index = doubled - xored;
                    int current = offset;
                    // The expression reduces to current + 19, so lastIndex becomes (offset + 19) %
                    // 128 and its parity picks the branch on the next pass.
                    int next = (-1 << 1) - ~((current ^ 0x14) + ((current & 0x14) << 1));
                    lastIndex = next % 128;
                }
                // The digest is written directly after the prefix, filling the rest of the buffer.
                digest.digest(buffer, prefix.length);
                // Flag 2 is Base64.NO_WRAP, so the returned text has no line breaks.
                encoded = Base64.encodeToString(KeyFactory2.forSubject(subject).transformBlock(data, buffer, digestLength), 2);
            } catch (Exception e) {
                String message;
                try {
                    Class<?> exceptionClass = Exception.class;
                    byte start = (byte) -1;
                    byte count = (byte) (start + 1);
                    // The method name comes from unpack with base -1, count 0 and seed 0, giving
                    // an eight-character name that is looked up on Exception and invoked on the
                    // caught exception to get the text for the CryptoException.
                    message = (String) exceptionClass.getMethod(unpack(start, count, count), (Class<?>[]) null)
                            .invoke(e, (Object[]) null);
                } catch (Throwable t) {
                    // Reflective invoke wraps failures in an InvocationTargetException, so the
                    // underlying cause is thrown when present.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Every exception from the hashing and transform steps leaves the method as a
                // CryptoException with code 1.
                throw new CryptoException(1, message);
            }
            int step = offset + 35;
            lastIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return encoded;
        } catch (Throwable undeclared) {
            // rethrow lets any checked Throwable escape without a throws clause, passing it to the
            // caller unchanged.
            throw rethrow(undeclared);
        }
    }

    public static String[] encryptToParts(byte[] first, byte[] second, byte[] input, int outputLength, Subject subject) throws CryptoException {
        try {
            int state = offset;
            int ored = state | 0x31;
            int doubled = ored << 1;
            int negated = -(~(state & 0x31) & ored);
            // The bitwise steps reduce to state + 49, so lastIndex becomes (offset + 49) % 128.
            int step = ((doubled | negated) << 1) - (negated ^ doubled);
            lastIndex = step % 128;
            String[] parts;
            try {
                byte[] prefix = decodeString(false, new int[]{}, "").intern()
                        .getBytes(decodeString(true, new int[]{}, "").intern());
                int prefixLength = prefix.length;
                int firstLength = first.length;
                int xored = prefixLength ^ firstLength;
                // This is prefixLength + firstLength, and the array size below adds secondLength,
                // so the buffer holds the prefix, then first, then second.
                int sum = ((prefixLength & firstLength | xored) << 1) - xored;
                int secondLength = second.length;
                int common = sum & secondLength;
                byte[] buffer = new byte[common + (sum ^ secondLength | common)];
                System.arraycopy(prefix, 0, buffer, 0, prefix.length);
                System.arraycopy(first, 0, buffer, prefix.length, first.length);
                int shared = prefix.length & first.length;
                int combined = -(-(first.length ^ prefix.length | shared));
                // The destination index reduces to prefix.length + first.length, placing second
                // right after first; with a 3-byte prefix and a 16-byte first it starts at 19.
                System.arraycopy(second, 0, buffer, (shared & combined) + (combined | shared), second.length);
                byte[] result = KeyFactory2.forSubject(subject).transformBlock(input, buffer, outputLength);
                // A null transform result becomes an Exception with a decoded message, which the
                // catch below rewraps as a CryptoException with code 1.
                if (result == null) {
                    String message = decodeString(true, new int[]{}, "").intern();
                    Throwable error;
                    try {
                        Object[] arguments = {message};
                        error = (Throwable) Exception.class.getDeclaredConstructor(String.class).newInstance(arguments);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw error;
                }
                parts = new String[2];
                // Each half is outputLength / 2 bytes; with 32 bytes each part is 16 bytes and
                // encodes to 24 Base64 characters, and an odd length leaves out the last byte.
                int half = outputLength / 2;
                byte[] chunk = new byte[half];
                System.arraycopy(result, 0, chunk, 0, half);
                parts[0] = Base64.encodeToString(chunk, 2);
                // The chunk array is reused, which works because encodeToString has already
                // produced the first string before the second half overwrites it.
                System.arraycopy(result, half, chunk, 0, half);
                parts[1] = Base64.encodeToString(chunk, 2);
            } catch (Exception e) {
                byte start = (byte) -1;
                byte count = (byte) (start + 1);
                String message;
                try {
                    message = (String) Exception.class.getMethod(unpack(start, count, count), (Class<?>[]) null)
                            .invoke(e, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new CryptoException(1, message);
            }
            int current = lastIndex;
            // The expression reduces to current + 95, so offset becomes (lastIndex + 95) % 128.
            int next = ((current | 0x60) << 1) - (current ^ 0x60) - 1;
            offset = next % 128;
            return parts;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Encrypts header followed by body with a block cipher keyed by blockKey, then transforms that
     * result with a key built from both subjects, the header and the trailer, and returns it as
     * Base64.
     */
    public static String encryptWithKeys(Subject firstSubject, Subject blockKey, int blockLength, byte[] body,
            byte[] trailer, byte[] header, Subject secondSubject, Subject outputSubject) throws CryptoException {
        int current = lastIndex;
        // This reduces to lastIndex + 11.
        int step = ((current | 0xb) << 1) - (current ^ 0xb);
        int state = step % 128;
        offset = state;
        // Each exit from this labeled block, including a null firstSubject, blockKey, body or
        // header, ends at the CryptoException with code 2 below.
        checks: {
            if (firstSubject != null) {
                int shared = state & 0xb;
                int combined = -(-(state ^ 0xb | shared));
                int next = (shared & combined) + (shared | combined);
                lastIndex = next % 128;
                if (next % 2 != 0) {
                    int counter = cursor;
                    sequence = (counter + 11) % 128;
                    int trap = 22 / 0;
                    if (blockKey == null) {
                        break checks;
                    }
                    counter += 91;
                    sequence = counter % 128;
                } else if (blockKey == null) {
                    cursor = (sequence + 35) % 128;
                    break checks;
                }
                if (body != null) {
                    state += 87;
                    lastIndex = state % 128;
                    if (state % 2 != 0) {
                        throw null;
                    }
                    if (header != null) {
                        int headerLength = header.length;
                        int bodyLength = body.length;
                        int common = headerLength & bodyLength;
                        // The size reduces to header.length + body.length, so blockInput is
                        // exactly the header followed by the body.
                        byte[] blockInput = new byte[((headerLength ^ bodyLength | common) << 1) - ((headerLength | bodyLength) & ~common)];
                        System.arraycopy(header, 0, blockInput, 0, header.length);
                        System.arraycopy(body, 0, blockInput, header.length, body.length);
                        // blockLength and the fixed 16 are passed unchanged to processBlocks
                        // together with the raw bytes of blockKey.
                        byte[] processed = CryptoUtil.processBlocks(BlockCipher.DEFAULT, blockKey.toByteArray(), blockInput, blockLength, 16);
                        // The second key is built from the raw bytes of both subjects, then the
                        // header, then the trailer, in that order.
                        byte[] combinedKey = concatArrays(firstSubject.toByteArray(), secondSubject.toByteArray(), header, trailer);
                        String result = Base64.encodeToString(KeyFactory2.forSubject(outputSubject).transformBlock(processed, combinedKey, 16), 2);
                        int parity = cursor + 95;
                        sequence = parity % 128;
                        if (parity % 2 != 0) {
                            int trapped = 0 / offset / 0;
                            lastIndex = trapped >>> 17238;
                        } else {
                            int value = offset;
                            int mixed = (-1 << 1) - (0xffffffff ^ ((value | 0x4e) << 1) - (value ^ 0x4e));
                            lastIndex = mixed % 128;
                        }
                        return result;
                    }
                }
            }
        }
        // This code 2 sets argument problems apart from the code 1 used for transform failures in
        // the other methods.
        throw new CryptoException(2, decodeString(true, new int[]{}, "").intern());
    }

    public static void initCharTable() {
        charTable = new char[]{};
    }

    // Rebuilds a string from a slice of the character table.
    public static String decodeString(boolean reversed, int[] params, String bits) {
        try {
            byte[] flags = bits != null ? bits.getBytes("") : null;
            String result;
            // The lock on AuthState.AuthMode is required because the loops below keep their
            // counter in the shared static AuthState.AuthInput, and concurrent decodes would
            // otherwise corrupt each other's position.
            synchronized (AuthState.AuthMode) {
                // params holds start, length, shift and rotation in that order, so it needs at
                // least four entries.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (flags != null) {
                    char[] decoded = new char[length];
                    AuthState.AuthInput = 0;
                    char previous = '\0';
                    while (true) {
                        int index = AuthState.AuthInput;
                        if (index >= length) {
                            break;
                        }
                        if (flags[index] == 1) {
                            // Each character becomes twice its value plus its flag minus the
                            // previous decoded character; for 97 and 98 with flags 0 and 1 the
                            // results are 194 and 196 + 1 - 194 = 3.
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        AuthState.AuthInput = index;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    // The first rotation characters move to the end, so "abcde" with rotation 2
                    // becomes "cdeab".
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal happens after rotation, so the two steps cannot be swapped without
                // changing the output.
                if (reversed) {
                    char[] flipped = new char[length];
                    AuthState.AuthInput = 0;
                    while (true) {
                        int index = AuthState.AuthInput;
                        if (index >= length) {
                            break;
                        }
                        flipped[index] = chars[length - index - 1];
                        index++;
                        AuthState.AuthInput = index;
                    }
                    chars = flipped;
                }
                if (shift > 0) {
                    AuthState.AuthInput = 0;
                    while (true) {
                        int index = AuthState.AuthInput;
                        if (index >= length) {
                            break;
                        }
                        // The shift is subtracted last from every character, after any flag
                        // decoding, rotation and reversal.
                        chars[index] -= params[2];
                        index++;
                        AuthState.AuthInput = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Joins the four arrays in order; second and fourth may be absent.
    public static byte[] concatArrays(byte[] first, byte[] second, byte[] third, byte[] fourth) {
        int step = sequence + 73;
        int counter = step % 128;
        cursor = counter;
        int state = offset;
        int next = state + 107;
        lastIndex = next % 128;
        int total;
        sized: {
            withSecond: {
                if (next % 2 != 0) {
                    int branch = counter + 71;
                    sequence = branch % 128;
                    if (branch % 2 == 0) {
                        total = first.length >> third.length;
                        if (second != null) {
                            break withSecond;
                        }
                        break sized;
                    }
                }
                int firstLength = first.length;
                int thirdLength = third.length;
                int common = firstLength & thirdLength;
                // The operators reduce to first.length + third.length.
                total = ((firstLength ^ thirdLength | common) << 1) - ~-((firstLength | thirdLength) & ~common) - 1;
                if (second == null) {
                    counter += 107;
                    sequence = counter % 128;
                    break sized;
                }
            }
            int mixed = (state & 0x29) + (state | 0x29);
            int reduced = mixed % 128;
            lastIndex = reduced;
            if (mixed % 2 == 0) {
                cursor = (sequence + 53) % 128;
            }
            int extra = -~second.length;
            // extra is second.length + 1 and the expression subtracts 1 again, so total grows by
            // exactly second.length.
            total = ((total | extra) << 1) - (total ^ extra) - 1;
            int doubled = (reduced | 0x2f) << 1;
            int negated = -(reduced ^ 0x2f);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            offset = sum % 128;
        }
        if (fourth != null) {
            int parity = sequence + 7;
            cursor = parity % 128;
            if (parity % 2 != 0) {
                int value = offset;
                int shared = value & 0x2f;
                int mixedValue = ((value ^ 0x2f | shared) << 1) - (~shared & (value | 0x2f));
                lastIndex = mixedValue % 128;
                int fourthLength = fourth.length;
                // (total | fourthLength) + (total & fourthLength) equals total + fourthLength;
                // with lengths 3, 2, 4 and 5 for the four arrays the total is 14.
                total = (total | fourthLength) + (total & fourthLength);
                int adjusted = (-1 << 1) - ~(value + 110);
                lastIndex = adjusted % 128;
            }
        }
        // The arrays are copied back to back, so in the 3, 2, 4, 5 example second starts at 3,
        // third at 5 and fourth at 9.
        byte[] result = new byte[total];
        System.arraycopy(first, 0, result, 0, first.length);
        int length = first.length;
        appended: {
            if (second != null) {
                int parity = cursor + 97;
                sequence = parity % 128;
            } else {
                int parity = cursor + 81;
                sequence = parity % 128;
                if (parity % 2 == 0) {
                    break appended;
                }
            }
            int current = lastIndex;
            int shared = current & 0x59;
            int doubled = (current ^ 0x59 | shared) << 1;
            int negated = -((current | 0x59) & ~shared);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            offset = sum % 128;
            System.arraycopy(second, 0, result, length, second.length);
            // This reduces to length + second.length, moving the write position past the second
            // array.
            length = (-1 << 1) - ~(length - ~-(-second.length));
            int latest = lastIndex;
            int xored = latest ^ 0x57;
            int carried = -(-((latest & 0x57) << 1));
            int added = (xored & carried) + (carried | xored);
            offset = added % 128;
            if (added % 2 == 0) {
                sequence = (cursor + 75) % 128;
            }
        }
        System.arraycopy(third, 0, result, length, third.length);
        int thirdLength = third.length;
        // This equals length + third.length, the start index for the fourth array.
        int position = (length ^ thirdLength) - ~((length & thirdLength) << 1) - 1;
        if (fourth != null) {
            int value = offset;
            int shared = value & 0x2b;
            int mixedValue = shared - ~(value ^ 0x2b | shared) - 1;
            lastIndex = mixedValue % 128;
            System.arraycopy(fourth, 0, result, position, fourth.length);
            int current = lastIndex;
            int sum = (current & ~0x69 | ~current & 0x69) + ((current & 0x69) << 1);
            offset = sum % 128;
            if (sum % 2 == 0) {
                cursor = (sequence + 25) % 128;
            }
        }
        int parity = sequence + 103;
        cursor = parity % 128;
        if (parity % 2 == 0) {
            int value = offset;
            int checked = (value ^ 1) - (value | 1) / 0;
            lastIndex = checked * 22439;
            if (checked << 3 == 0) {
                return result;
            }
        } else {
            int value = offset;
            int checked = (value ^ 0x43) + ((value & 0x43) << 1);
            lastIndex = checked % 128;
            if (checked % 2 == 0) {
                return result;
            }
        }
        throw null;
    }

    public static void initPayload() {
        // Runs during class initialization, where cursor still holds its initial 1, so sequence
        // becomes 22 and then 42.
        int current = cursor;
        sequence = (current + 21) % 128;
        payload = new byte[]{};
        marker = 168;
        int next = current + 41;
        sequence = next % 128;
        if (next % 2 != 0) {
            int trap = 30 / 0;
        }
    }

    /**
     * Because of type erasure the cast to T is not checked at run time, so t is thrown as is; the
     * RuntimeException return type lets call sites write throw rethrow(t) to end the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
