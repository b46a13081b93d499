package util.core.runtime.decode;

/** Shared state of BiometricHelper's keyed table lookups. */
public final class CipherTables {
    public static final Object LOCK = new Object();
    public static int index;

    private CipherTables() {
    }
}
