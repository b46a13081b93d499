package brarovik.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import brarovik.qg.e;
import brarovik.qg.y;
import brarovik.qg.z;

public class SqlTimestampTypeAdapter extends y<Timestamp> {

    public static final z FACTORY = new z() {
        @Override
        @SuppressWarnings("unchecked")
        // we use a runtime check to guarantee that 'T' is of java.sql.Timestamp
        public <T> y<T> a(e gson, brarovik.xg.a<T> typeToken) {
            if (typeToken.f() != Timestamp.class) {
                return null;
            }

            // Timestamps are read and written through the adapter returned for java.util.Date, so
            // they share its text format.
            y<Date> dateTypeAdapter = gson.p(Date.class);
            return (y<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
        }
    };

    public final y<Date> dateAdapter;

    public SqlTimestampTypeAdapter(y<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp e(brarovik.yg.a in) throws IOException {
        Date date = dateAdapter.e(in);
        // The value is rebuilt from epoch milliseconds, so any precision finer than a millisecond
        // is lost. Null stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void i(brarovik.yg.d out, Timestamp value) throws IOException {
        dateAdapter.i(out, value);
    }
}
