/*
 * Handles java.sql.Timestamp by delegating to the adapter that the Gson instance uses for
 * java.util.Date. read converts the parsed Date to a Timestamp, and write passes the Timestamp
 * through as a Date.
 */
package brarovik.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        // we use a runtime check to guarantee that 'T' is of java.sql.Timestamp
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            if (typeToken.getRawType() != Timestamp.class) {
                return null;
            }

            // The Date adapter is looked up on the requesting Gson, so Timestamp output follows
            // that instance's date settings.
            TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
            return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(com.google.gson.stream.JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // Timestamp(long) keeps only millisecond precision, and a null Date from the delegate
        // stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Timestamp value) throws IOException {
        dateAdapter.write(out, value);
    }
}
