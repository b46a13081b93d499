/*
 * Converts java.sql.Time values to and from JSON strings in the 12-hour pattern "hh:mm:ss a". Its
 * FACTORY hands Gson a new adapter only when the requested raw type is exactly java.sql.Time.
 */
package brarovik.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/**
 * Adapter for java.sql.Time.
 */
public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        // we use a runtime check to guarantee that 'T' is of java.sql.Time
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
        }
    };
    /**
     * The am/pm marker text follows the default locale. This one formatter is shared by read and
     * write, which are synchronized because SimpleDateFormat is not thread-safe.
     */
    public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    public SqlTimeTypeAdapter() {
    }

    @Override
    public synchronized Time read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // Date fields absent from the pattern are taken from the epoch day, so only the time
            // of day carries meaning. A ParseException is rethrown as JsonSyntaxException for
            // Gson.
            Date date = timeFormat.parse(in.nextString());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(com.google.gson.stream.JsonWriter out, Time value) throws IOException {
        out.value(value == null ? null : timeFormat.format(value));
    }
}
