package brarovik.strings;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import brarovik.model.Body;

/** Argument checks and byte-array helpers the SDK classes call (written from their call sites). */
public final class ByteUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ByteUtils() {
    }

    /** Throws NullPointerException when a value (or the array itself) is null. */
    public static void checkNotNull(Object... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("argument " + i + " is null");
            }
        }
    }

    public static void requireNonNull(Object... values) {
        checkNotNull(values);
    }

    public static void checkAllNotNull(Object... values) {
        checkNotNull(values);
    }

    public static void requireAllNonNull(Object... values) {
        checkNotNull(values);
    }

    public static void requireArgs(Object... values) {
        checkNotNull(values);
    }

    public static void validate(Object... values) {
        checkNotNull(values);
    }

    public static void requireValid(Object... values) {
        checkNotNull(values);
    }

    public static void requireValue(Object value) {
        checkNotNull(value);
    }

    public static void checkElements(Object[] values) {
        checkNotNull(values);
    }

    /** Throws IllegalArgumentException for a null or empty text. */
    public static void requireText(CharSequence text) {
        if (text == null || text.length() == 0) {
            throw new IllegalArgumentException("empty text");
        }
    }

    public static void requireNonEmpty(CharSequence text) {
        requireText(text);
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /** Overwrites the array with zeros; null is ignored. */
    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static void wipeAll(byte[]... arrays) {
        for (byte[] data : arrays) {
            wipe(data);
        }
    }

    public static void clear(byte[] data) {
        wipe(data);
    }

    public static void release(byte[] data) {
        wipe(data);
    }

    /** Fills the array with secure random bytes. */
    public static void fill(byte[] data) {
        RANDOM.nextBytes(data);
    }

    public static void fillBytes(byte[] data) {
        fill(data);
    }

    public static void fillRandom(byte[] data) {
        fill(data);
    }

    public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A Body's bytes as base64 text (the JSON form of a Body). */
    public static String encode(Body body) {
        return Base64.getEncoder().encodeToString(body.getPayload());
    }

    /** The Body whose base64 text, read in the named charset, is given. */
    public static Body decode(String text, String charsetName) throws UnsupportedEncodingException {
        return new ArrayNodeImpl(Base64.getDecoder().decode(text.getBytes(charsetName)), false);
    }
}
