package util.cipher;

/** Shared scratch state of a hidden-string reader: lock, position and last key char. */
public final class CipherContext2 {
    public static final Object lock = new Object();
    public static int index;
    public static char lastKey;
}
