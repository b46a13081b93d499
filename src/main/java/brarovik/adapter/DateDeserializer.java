/*
 * Turns a JSON number into a java.util.Date by reading it as a long count of milliseconds since
 * the epoch. deserialize calls readDate for the conversion. Both methods update the static fields
 * counter and fileImpl, and the parity of those values selects the path each method takes.
 */
package brarovik.adapter;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

/**
 * Adapter to deserialize {@link Date} objects from the JSON number of milliseconds since the epoch.
 */
public class DateDeserializer implements JsonDeserializer {

    public static int fileImpl = 0;
    public static int counter = 1;

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // (counter & 37) + (counter | 37) equals counter + 37, so the starting counter of 1 gives
        // 38, which is even.
        int i = (counter & 37) + (counter | 37);
        fileImpl = i % 128;
        if (i % 2 != 0) {
            readDate(json, typeOfT, context);
            throw null;
        }
        Date date = readDate(json, typeOfT, context);
        int i2 = fileImpl;
        int i3 = (i2 & 101) + (i2 | 101);
        counter = i3 % 128;
        int i4 = i3 % 2;
        return date;
    }

    public Date readDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonPrimitive throws if the element is an object, array or JSON null, and getAsLong
        // fails on text that is not a number.
        long millis = json.getAsJsonPrimitive().getAsLong();
        Date date = new Date(millis);
        int i = counter;
        int i1 = (i ^ 3 | i & 3) << 1;
        int i2 = -(~i & 3 | i & ~3);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        fileImpl = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return date;
    }
}
