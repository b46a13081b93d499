/*
 * Checks once, at class load, whether java.sql.Date can be loaded, and stores the result in
 * SQL_AVAILABLE. When it can, the three sql adapter factories and two DateType builders are
 * published. Otherwise all five stay null, so callers must test SQL_AVAILABLE or null before using
 * them.
 */
package brarovik.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;

public final class SqlTypeFactories {
    /**
     * True if java.sql is available.
     */
    public static final boolean SQL_AVAILABLE;

    /**
     * Factory for java.sql.Date values, or null if java.sql is unavailable.
     */
    public static TypeAdapterFactory DATE_FACTORY;

    /**
     * Factory for java.sql.Time values, or null if java.sql is unavailable.
     */
    public static TypeAdapterFactory TIME_FACTORY;

    /**
     * Factory for java.sql.Timestamp values, or null if java.sql is unavailable.
     */
    public static TypeAdapterFactory TIMESTAMP_FACTORY;

    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlDateBuilder;

    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> sqlTimestampBuilder;

    static {
        boolean sqlAvailable;
        try {
            // Class.forName throws ClassNotFoundException when java.sql is absent from the
            // runtime, and that exception is the only signal used here.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException exception) {
            sqlAvailable = false;
        }
        SQL_AVAILABLE = sqlAvailable;

        if (SQL_AVAILABLE) {
            // Each DateType turns a parsed java.util.Date into its sql type by copying the
            // millisecond value, and the class argument names the type it produces.
            sqlDateBuilder = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override
                public Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            sqlTimestampBuilder = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                public Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            DATE_FACTORY = SqlDateTypeAdapter.FACTORY;
            TIME_FACTORY = SqlTimeTypeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampTypeAdapter.FACTORY;
        } else {
            sqlDateBuilder = null;
            sqlTimestampBuilder = null;
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
