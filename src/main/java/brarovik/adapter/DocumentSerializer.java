/*
 * Writes a Body as a single JSON string produced by ByteUtils.encode, and a null Body as a Java
 * null. serialize casts the object and delegates to serializeDocument. Both methods keep updating
 * the static counter and fileImpl fields, and the parity of the computed values picks the branch.
 */
package brarovik.adapter;

import java.lang.reflect.Type;

import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import brarovik.model.Body;
import brarovik.strings.ByteUtils;

/**
 * Serializer of {@link Body}s into a JSON primitive.
 */
public class DocumentSerializer implements JsonSerializer {

    public static int fileImpl = 0;
    public static int counter = 1;

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // (-1 << 1) - ~x equals x - 1, so i is counter + 123; the starting counter of 1 gives 124,
        // which is even.
        int i = (-1 << 1) - ~(counter + 124);
        fileImpl = i % 128;
        int i1 = i % 2;
        Body body = (Body) src;
        if (i1 != 0) {
            serializeDocument(body, typeOfSrc, context);
            throw null;
        }
        return serializeDocument(body, typeOfSrc, context);
    }

    public JsonElement serializeDocument(Body src, Type typeOfSrc, JsonSerializationContext context) {
        int i3 = counter;
        // The XOR part plus the doubled AND part equals i3 + 115, so a counter of 1 gives 116,
        // which is even and passes the check below.
        int i = ((i3 & ~115) | (~i3 & 115)) + ((i3 & 115) << 1);
        int i1 = i % 128;
        fileImpl = i1;
        if (!(i % 2 == 0)) {
            throw null;
        }
        if (src == null) {
            int i2 = i1 & 13;
            int i5 = i2 + ((i1 ^ 13) | i2);
            counter = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            return null;
        }
        // EncryptedNodeAdapter reads Body values back from such strings with ByteUtils.decode.
        JsonPrimitive jsonPrimitive = new JsonPrimitive(ByteUtils.encode(src));
        int i6 = counter;
        int i7 = ((i6 | 14) << 1) - (i6 ^ 14) - 1;
        fileImpl = i7 % 128;
        int i8 = i7 % 2;
        return jsonPrimitive;
    }

}
