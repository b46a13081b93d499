package util.internal.cipher.scratch;

/** Shared scratch state of FingerprintAuth's string table lookups. */
public final class CipherScratch {
    public static final Object lock = new Object();
    public static int index;
    public static char first;
    public static char second;
    public static int row1;
    public static int col1;
    public static int row2;
    public static int col2;

    private CipherScratch() {
    }
}
