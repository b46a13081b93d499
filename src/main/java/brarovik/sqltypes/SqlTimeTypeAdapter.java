package brarovik.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import brarovik.qg.e;
import brarovik.qg.u;
import brarovik.qg.y;
import brarovik.qg.z;

/**
 * Adapter for java.sql.Time.
 */
public final class SqlTimeTypeAdapter extends y<Time> {

    public static final z FACTORY = new z() {
        @Override
        @SuppressWarnings("unchecked")
        // we use a runtime check to guarantee that 'T' is of java.sql.Time
        public <T> y<T> a(e gson, brarovik.xg.a<T> typeToken) {
            // Only exactly java.sql.Time gets an adapter. Every other type yields null.
            return typeToken.f() == Time.class ? (y<T>) new SqlTimeTypeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so e and i are synchronized. This is a 12-hour clock
     * with an AM/PM marker, e.g. "03:15:00 PM". Parsed values carry the date 1970-01-01 in the
     * default time zone.
     */
    public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    public SqlTimeTypeAdapter() {
    }

    @Override
    public synchronized Time e(brarovik.yg.a in) throws IOException {
        if (in.B() == brarovik.yg.c.NULL) {
            in.x();
            return null;
        }
        try {
            Date date = timeFormat.parse(in.z());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new u(e);
        }
    }

    @Override
    public synchronized void i(brarovik.yg.d out, Time value) throws IOException {
        out.G(value == null ? null : timeFormat.format(value));
    }
}
