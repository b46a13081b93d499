/*
 * Writes a RequestFactory.Options value as a JSON boolean: true for ENABLED, false for any other
 * value, null included. serialize casts the object and delegates to serializeStatus, updating the
 * static counter and fileImpl fields along the way.
 */
package brarovik.adapter;

import java.lang.reflect.Type;

import brarovik.auth3.RequestFactory;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Serializer for {@link RequestFactory.Options}s to boolean representation.
 */
public class StatusSerializer implements JsonSerializer {

    public static int fileImpl;
    public static int counter = 1;

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        int i = counter;
        // (i & 116) + (i | 116) - 1 equals i + 115, so the starting counter of 1 gives 116, which
        // is even and takes the direct path below.
        int i5 = (i & 116) + (i | 116) - 1;
        fileImpl = i5 % 128;
        int i6 = i5 % 2;
        RequestFactory.Options options = (RequestFactory.Options) src;
        if (i6 != 0) {
            serializeStatus(options, typeOfSrc, context);
            throw null;
        }
        JsonElement element = serializeStatus(options, typeOfSrc, context);
        int i8 = counter;
        int i9 = i8 & 17;
        int i10 = i8 | 17;
        int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
        fileImpl = i11 % 128;
        if (i11 % 2 != 0) {
            int i12 = 3 / 0;
        }
        return element;
    }

    public JsonElement serializeStatus(RequestFactory.Options src, Type typeOfSrc, JsonSerializationContext context) {
        // For enum constants an identity comparison matches equals, and src is never dereferenced,
        // so a null value gives false.
        return new JsonPrimitive(src == RequestFactory.Options.ENABLED);
    }

}
