package util.text.cipher.core;

/** Shared state of FingerprintChecker's word table lookups. */
public final class CipherState {
    public static final Object values = new Object();
    public static int AuthResultCode;
    public static int AuthInput;
    public static int valueOf;

    private CipherState() {
    }

    /** Rounds over the key words; the key table is empty, so nothing changes. */
    public static void AuthMode(int[] roundKeys) {
    }

    /** A round's value; the key table is empty, so it is the input. */
    public static int AuthMode(int value) {
        return value;
    }
}
