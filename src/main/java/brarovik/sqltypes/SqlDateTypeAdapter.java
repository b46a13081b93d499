/*
 * Converts java.sql.Date values to and from JSON strings in the pattern "MMM d, yyyy". Its FACTORY
 * hands Gson a new adapter only when the requested raw type is exactly java.sql.Date.
 */
package brarovik.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/**
 * Adapter for java.sql.Date.
 */
public final class SqlDateTypeAdapter extends TypeAdapter<Date> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        // we use a runtime check to guarantee that 'T' is of java.sql.Date
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so subclasses of
            // java.sql.Date are not matched either.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };
    /**
     * Built with the default locale, so month abbreviations follow the device locale. One
     * SimpleDateFormat is shared by read and write, which are synchronized because that class is
     * not thread-safe.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateTypeAdapter() {
    }

    @Override
    public synchronized Date read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            java.util.Date utilDate = dateFormat.parse(in.nextString());
            return new Date(utilDate.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(com.google.gson.stream.JsonWriter out, Date value) throws IOException {
        out.value(value == null ? null : dateFormat.format(value));
    }
}
