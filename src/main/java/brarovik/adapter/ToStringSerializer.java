/*
 * Writes a Subject as a JSON string holding its toString() text, and a null Subject as a Java
 * null. serialize casts the object and hands it to serializeNode. Both methods update the shared
 * static fields counter and fileImpl, whose parity picks the path.
 */
package brarovik.adapter;

import java.lang.reflect.Type;

import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import brarovik.model.Subject;

public class ToStringSerializer implements JsonSerializer {
    public static int fileImpl = 0;
    public static int counter = 1;

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        int i = counter + 40;
        // ~i + (i << 1) equals i - 1, so i1 is counter + 39; the starting counter of 1 gives 40,
        // which is even.
        int i1 = ~i + (i << 1);
        fileImpl = i1 % 128;
        int i2 = i1 % 2;
        Subject subject = (Subject) src;
        if (i2 != 0) {
            serializeNode(subject, typeOfSrc, context);
            throw null;
        }
        return serializeNode(subject, typeOfSrc, context);
    }

    public JsonElement serializeNode(Subject src, Type typeOfSrc, JsonSerializationContext context) {
        int i = fileImpl;
        // This equals i + 87, so after serialize has set fileImpl to 40 it gives 127, which is odd
        // and passes the check.
        int i1 = ((i | 87) << 1) - (i ^ 87);
        int i2 = i1 % 128;
        counter = i2;
        if (i1 % 2 == 0) {
            throw null;
        }
        if (src == null) {
            i2 += 71;
            fileImpl = i2 % 128;
            int i3 = i2 % 2;
            return null;
        }
        // The output is whatever Subject's toString returns; ElementAdapter reads strings of this
        // kind back into a ContentResult.
        JsonPrimitive jsonPrimitive = new JsonPrimitive(src.toString());
        int i5 = fileImpl;
        int i6 = ((i5 | 46) << 1) - (i5 ^ 46) - 1;
        counter = i6 % 128;
        int i8 = i6 % 2;
        return jsonPrimitive;
    }
}
