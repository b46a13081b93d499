/*
 * One global set of lookup fields beside a LOCK object; every caller reads and writes these same
 * static slots.
 */
package util.android.security.state;

/** Shared state of TokenSession's string table lookups. */
public final class DecoderState {
    public static final Object LOCK = new Object();
    public static int index;
    public static char first;
    public static char second;
    public static int firstRow;
    public static int firstCol;
    public static int secondRow;
    public static int secondCol;

    private DecoderState() {
    }
}
