/*
 * Reads a Body from a JSON string by passing the text, plus a second string from the static decode
 * routine, to ByteUtils.decode. An UnsupportedEncodingException from that call becomes a
 * JsonParseException. decode reads its input in reverse order, looks each value up in the table
 * valueOf and subtracts obj; the flags fromBytes and run pick the input: str's ISO-8859-1 bytes,
 * charsSource's chars, or ints. init, called from the static initializer, sets the table, the
 * offset and both flags, and deserialize forwards to readNode while both rewrite the static
 * counters.
 */
package brarovik.adapter;

import android.view.MotionEvent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import brarovik.model.Body;
import brarovik.strings.ByteUtils;

import util.text.cipher.state.CipherState2;

/**
 * Deserializer that decodes a {@link Body} from a JSON string.
 */
public class EncryptedNodeAdapter implements JsonDeserializer {
    /**
     * valueOf is the lookup table indexed in decode, and obj is subtracted from every char taken
     * from it.
     */
    public static char[] valueOf;
    public static int obj;
    /**
     * run and fromBytes choose decode's input form; fromBytes is checked first, so it wins when
     * both are set.
     */
    public static boolean run;
    public static boolean fromBytes;
    public static int auxCounter;
    public static int CityDatabaseContract;
    public static int counter;
    public static int fileImpl;

    static {
        fileImpl = 1;
        init();
        CityDatabaseContract = 0;
        counter = 1;
        int i = auxCounter + 53;
        fileImpl = i % 128;
        if (i % 2 == 0) {
            int i1 = 40 / 0;
        }
    }

    /**
     * Decodes an obfuscated string from the byte, char or int form, whichever the flags select.
     */
    public static String decode(String str, int[] ints, String charsSource, int shift) {
        // Any throwable raised in the body, including the checked UnsupportedEncodingException
        // from getBytes, leaves through rethrow unchanged.
        try {
            char[] chars = charsSource != null ? charsSource.toCharArray() : null;
            // ISO-8859-1 maps each char from 0 to 255 to one byte, so bytes has str's length; Java
            // bytes are signed, so a char above 127 gives a negative value before shift is added.
            byte[] bytes = str != null ? str.getBytes("ISO-8859-1") : null;
            String result;
            // The lock on CipherState2.valueOf guards AuthMode and AuthInput, the shared fields
            // used here as length and position.
            synchronized (CipherState2.valueOf) {
                char[] table = valueOf;
                int offset = obj;
                if (fromBytes) {
                    char[] out = new char[CipherState2.AuthMode = bytes.length];
                    CipherState2.AuthInput = 0;
                    while (CipherState2.AuthInput < CipherState2.AuthMode) {
                        int index = CipherState2.AuthInput;
                        int last = CipherState2.AuthMode - 1;
                        int current = CipherState2.AuthInput;
                        // Output is reversed: with length 3, out[0] takes bytes[2], out[1] takes
                        // bytes[1] and out[2] takes bytes[0]; each value plus shift indexes the
                        // table, and obj is subtracted from the char found.
                        out[index] = (char) (table[bytes[last - current] + shift] - offset);
                        CipherState2.AuthInput = current + 1;
                    }
                    return new String(out);
                }
                if (run) {
                    char[] out = new char[CipherState2.AuthMode = chars.length];
                    CipherState2.AuthInput = 0;
                    while (CipherState2.AuthInput < CipherState2.AuthMode) {
                        int index = CipherState2.AuthInput;
                        int last = CipherState2.AuthMode - 1;
                        int current = CipherState2.AuthInput;
                        // In the char and int forms shift is subtracted before the table lookup,
                        // not added.
                        out[index] = (char) (table[chars[last - current] - shift] - offset);
                        CipherState2.AuthInput = current + 1;
                    }
                    return new String(out);
                }
                // This path runs only when both flags are false, and ints must then be non-null.
                char[] out = new char[CipherState2.AuthMode = ints.length];
                CipherState2.AuthInput = 0;
                while (CipherState2.AuthInput < CipherState2.AuthMode) {
                    int index = CipherState2.AuthInput;
                    int last = CipherState2.AuthMode - 1;
                    int current = CipherState2.AuthInput;
                    out[index] = (char) (table[ints[last - current] - shift] - offset);
                    CipherState2.AuthInput = current + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword here only satisfies the compiler's need for
            // a thrown value.
            throw rethrow(thrown);
        }
    }

    public static void init() {
        fromBytes = true;
        valueOf = new char[]{};
        run = true;
        obj = 214;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int i = counter + 65;
        CityDatabaseContract = i % 128;
        Body node;
        if (i % 2 != 0) {
            int i2 = auxCounter + 47;
            fileImpl = i2 % 128;
            int i3 = i2 % 2;
            node = readNode(json, typeOfT, context);
            int i4 = 11 / 0;
        } else {
            int i5 = auxCounter + 83;
            fileImpl = i5 % 128;
            int i6 = i5 % 2;
            node = readNode(json, typeOfT, context);
            int i9 = fileImpl + 33;
            auxCounter = i9 % 128;
            int i10 = i9 % 2;
        }
        int i11 = CityDatabaseContract;
        int i12 = (i11 & 123) + (i11 | 123);
        counter = i12 % 128;
        if (i12 % 2 == 0) {
            throw null;
        }
        return node;
    }

    public Body readNode(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        int i = fileImpl + 113;
        int i1 = auxCounter = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 77;
        fileImpl = i3 % 128;
        int i4 = i3 % 2;
        int i5 = counter;
        int i6 = i5 & ~89 | ~i5 & 89;
        int i7 = -(-((i5 & 89) << 1));
        int i8 = (i6 & i7) + (i7 | i6);
        CityDatabaseContract = i8 % 128;
        int i9 = i8 % 2;
        // The element must be a JSON primitive, read here as its text.
        String value = json.getAsJsonPrimitive().getAsString();
        Body node;
        try {
            node = ByteUtils.decode(value,
                    decode("", null, null, MotionEvent.axisFromString("") + 128).intern());
        } catch (UnsupportedEncodingException exception) {
            throw new JsonParseException(exception);
        }
        int i10 = CityDatabaseContract;
        int i11 = ((i10 ^ 61 | i10 & 61) << 1) - (~i10 & 61 | i10 & ~61);
        counter = i11 % 128;
        if (i11 % 2 == 0) {
            int i12 = 41 / 0;
        }
        return node;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is.
        throw (T) thrown;
    }
}
