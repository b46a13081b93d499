package util.runtime.internal.state;

/** Shared state of the fingerprint StringDecoder's table lookups. */
public final class CipherContext2 {
    public static final Object lock = new Object();
    public static int index;
    public static char current;

    private CipherContext2() {
    }
}
