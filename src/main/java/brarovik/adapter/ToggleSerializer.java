/*
 * Writes a Challenge.Outcome as a JSON boolean, true only for POSITIVE, so null and every other
 * constant give false. serialize casts the object and calls serializeToggle first, then updates
 * the static fileImpl field from counter.
 */
package brarovik.adapter;

import java.lang.reflect.Type;

import brarovik.auth3.Challenge;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Serializer for {@link Challenge.Outcome}s to boolean representation.
 */
public class ToggleSerializer implements JsonSerializer {

    public static int fileImpl;
    public static int counter = 1;

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // -2 - ~(counter + 70) equals counter + 69, so the starting counter of 1 gives 70.
        int i = (-1 << 1) - ~(counter + 70);
        fileImpl = i % 128;
        int i1 = i % 2;
        JsonElement element = serializeToggle((Challenge.Outcome) src, typeOfSrc, context);
        if (i1 != 0) {
            int i2 = 97 / 0;
        }
        int i5 = counter;
        // i6 is counter + 2, and ~i6 + (i6 << 1) is i6 - 1, so i7 is counter + 1; a counter of 1
        // gives 2, which is even.
        int i6 = ((i5 | 2) << 1) - (i5 ^ 2);
        int i7 = ~i6 + (i6 << 1);
        fileImpl = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return element;
    }

    public JsonElement serializeToggle(Challenge.Outcome src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src == Challenge.Outcome.POSITIVE);
    }

}
