package brarovik.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import brarovik.qg.e;
import brarovik.qg.u;
import brarovik.qg.y;
import brarovik.qg.z;

/**
 * Adapter for java.sql.Date.
 */
public final class SqlDateTypeAdapter extends y<Date> {

    public static final z FACTORY = new z() {
        @Override
        @SuppressWarnings("unchecked")
        // we use a runtime check to guarantee that 'T' is of java.sql.Date
        public <T> y<T> a(e gson, brarovik.xg.a<T> typeToken) {
            // Only exactly java.sql.Date gets an adapter, and each call creates a new one. Every
            // other type yields null.
            return typeToken.f() == Date.class ? (y<T>) new SqlDateTypeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat is not thread-safe, so e and i are synchronized on this adapter. The
     * pattern has no time part, so "Jan 5, 2020" parses to midnight in the default time zone.
     * Month names follow the default locale.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateTypeAdapter() {
    }

    @Override
    public synchronized Date e(brarovik.yg.a in) throws IOException {
        if (in.B() == brarovik.yg.c.NULL) {
            in.x();
            return null;
        }
        try {
            java.util.Date utilDate = dateFormat.parse(in.z());
            return new Date(utilDate.getTime());
        } catch (ParseException e) {
            // Unparsable text surfaces as u, not as ParseException.
            throw new u(e);
        }
    }

    @Override
    public synchronized void i(brarovik.yg.d out, Date value) throws IOException {
        out.G(value == null ? null : dateFormat.format(value));
    }
}
