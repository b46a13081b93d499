/*
 * Writes a Date as a JSON number holding its getTime() milliseconds, and returns null for a null
 * date. serialize casts the object to Date and hands it to serializeDate. Both methods update the
 * shared counter and fileImpl fields and branch on the parity of the values they compute.
 */
package brarovik.adapter;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Adapter to serialize {@link Date} objects to milliseconds since the epoch.
 */
public class DateSerializer implements JsonSerializer {

    public static int fileImpl = 0;
    public static int counter = 1;

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        int i = counter;
        int i1 = i & 107;
        int i2 = (i ^ 107 | i1) << 1;
        // i2 is twice (i | 107) and i3 is minus (i ^ 107), so i4 comes to i + 107; the starting
        // counter of 1 gives 108, which is even.
        int i3 = -((i | 107) & ~i1);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        fileImpl = i4 % 128;
        int i5 = i4 % 2;
        Date date = (Date) src;
        if (i5 != 0) {
            serializeDate(date, typeOfSrc, context);
            throw null;
        }
        JsonElement element = serializeDate(date, typeOfSrc, context);
        int i7 = counter;
        int i8 = ((i7 | 3) << 1) - ~-(~i7 & 3 | i7 & ~3) - 1;
        fileImpl = i8 % 128;
        if (i8 % 2 != 0) {
            int i9 = 55 / 0;
        }
        return element;
    }

    public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
        int i = counter;
        int i2 = i & 123;
        int i3 = ((i ^ 123 | i2) << 1) - ~-((i | 123) & ~i2) - 1;
        int i4 = i3 % 128;
        fileImpl = i4;
        if (i3 % 2 != 0) {
            throw null;
        }
        // A null date returns a Java null instead of a JSON element, and counter is updated from
        // i4 + 35.
        if (src == null) {
            int i5 = (i4 & 36) + (i4 | 36) - 1;
            counter = i5 % 128;
            int i6 = i5 % 2;
            return null;
        }
        // getTime is milliseconds since the epoch, the same unit DateDeserializer reads back, so a
        // date keeps its value across a round trip.
        JsonPrimitive jsonPrimitive = new JsonPrimitive(src.getTime());
        int i7 = fileImpl;
        int i8 = (i7 & 71) + (i7 | 71);
        counter = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return jsonPrimitive;
    }

}
