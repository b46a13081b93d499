/*
 * Reads a Subject from a JSON string by wrapping the string's text in a ContentResult, together
 * with a second string produced by the static decode routine. decode runs a 16-round transform
 * over each pair of chars, keyed by key0 to key3, which the static initializer sets through init
 * before any decoding. deserialize forwards to readElement, and both shuffle the static counters
 * length, auxCounter, stateIndex and alphabetLength, whose parity decides between branches. decode
 * holds the lock on CipherTables.values while it uses CipherTables.valueOf as its position, so two
 * decode calls never interleave on that index.
 */
package brarovik.adapter;

import android.view.View;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import brarovik.model.Subject;
import brarovik.strings.ContentResult;

import util.text.cipher.state.CipherTables;

/**
 * Deserializer that builds a {@link Subject} from a JSON string.
 */
public class ElementAdapter implements JsonDeserializer {
    /**
     * key0 to key3 are the four 16-bit round keys mixed into every pair in decode; they hold their
     * values only after init has run.
     */
    public static char key0;
    public static char key1;
    public static char key2;
    public static char key3;
    public static int auxCounter;
    public static int stateIndex;
    public static int alphabetLength;
    public static int length;

    static {
        length = 1;
        // init has to run before any decode call, which is why it sits in the static initializer.
        init();
        stateIndex = 0;
        alphabetLength = 1;
        // auxCounter is still 0 here, so length becomes 117.
        int i = auxCounter + 117;
        length = i % 128;
        int i2 = i % 2;
    }

    /**
     * Decodes an obfuscated string by running 16 rounds over each pair of chars.
     */
    public static String decode(String str, int count) {
        // A null str leaves chars null, so reading chars.length below throws NullPointerException.
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (CipherTables.values) {
            char[] out = new char[chars.length];
            CipherTables.valueOf = 0;
            char[] pair = new char[2];
            while (true) {
                int index = CipherTables.valueOf;
                // The loop ends once the shared index reaches the input length, and the result
                // keeps only the first count chars, so count must not exceed that length.
                if (index >= chars.length) {
                    return new String(out, 0, count);
                }
                // Input is consumed two chars at a time, so its length must be even; an odd length
                // makes the read at index + 1 throw ArrayIndexOutOfBoundsException.
                pair[0] = chars[index];
                index++;
                pair[1] = chars[index];
                // sum starts at 58224 and falls by 40503 after each round, so after the first
                // round it is 17721 and every round mixes in a different value.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    // The second char is updated first from the first char, then the first char is
                    // updated from the new second; the char casts keep each half to 16 bits.
                    char updated = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    pair[1] = updated;
                    int mixed = updated + sum ^ (updated << 4) + key0;
                    pair[0] = (char) (first - ((updated >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                // The pair is written back at the index it was read from, then the shared index
                // advances by 2.
                int position = CipherTables.valueOf;
                out[position] = pair[0];
                out[position + 1] = pair[1];
                CipherTables.valueOf = position + 2;
            }
        }
    }

    public static void init() {
        key2 = '\u12ac';
        key3 = '\u1feb';
        key1 = '\uf03b';
        key0 = '\u4adb';
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int current = length;
        int i = current + 21;
        auxCounter = i % 128;
        int i2 = i % 2;
        int i3 = current + 119;
        auxCounter = i3 % 128;
        int i4 = i3 % 2;
        int i5 = alphabetLength;
        int i6 = (i5 & 33) + (i5 | 33);
        stateIndex = i6 % 128;
        int i7 = i6 % 2;
        Subject element = readElement(json, typeOfT, context);
        int i8 = alphabetLength + 51;
        stateIndex = i8 % 128;
        int i9 = i8 % 2;
        return element;
    }

    public Subject readElement(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        int i3 = length + 51;
        int i = auxCounter = i3 % 128;
        int i2 = i3 % 2;
        int i4 = i + 67;
        length = i4 % 128;
        int i5 = i4 % 2;
        // The element must be a JSON primitive; getAsString also returns numbers and booleans as
        // their text.
        String value = json.getAsJsonPrimitive().getAsString();
        int zero = 0;
        // combineMeasuredStates ORs two zeros, so decode is asked for 5 chars; intern returns the
        // canonical String instance for the result.
        ContentResult result = new ContentResult(value,
                decode("", View.combineMeasuredStates(0, 0) + 5).intern());
        int current = length;
        int i6 = current + 29;
        int i7 = i6 % 128;
        auxCounter = i7;
        if (i6 % 2 != 0) {
            int i8 = stateIndex ^ 108;
            int i9 = i8 - 1;
            int i10 = -i8;
            int i11 = ((i9 ^ i10) << 1) + (i10 & i9);
            alphabetLength = i11 / 11249;
            if (i11 - 2 != 0) {
                i7 += 89;
                length = i7 % 128;
                int i12 = i7 % 2;
                return result;
            }
        } else {
            int i15 = stateIndex;
            int i16 = (i15 | 13) << 1;
            int i17 = -(i15 ^ 13);
            int i19 = ((i16 | i17) << 1) - (i17 ^ i16);
            alphabetLength = i19 % 128;
            if (i19 % 2 != 0) {
                i7 += 89;
                length = i7 % 128;
                int i21 = i7 % 2;
                return result;
            }
        }
        current += 93;
        auxCounter = current % 128;
        if ((current % 2 != 0 ? 1 : zero) != 1) {
            throw null;
        }
        return result;
    }

}
