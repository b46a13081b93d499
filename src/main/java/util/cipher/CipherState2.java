package util.cipher;

/** Shared scratch state of a hidden-string reader: lock, length and position. */
public final class CipherState2 {
    public static final Object lock = new Object();
    public static int length;
    public static int index;
}
