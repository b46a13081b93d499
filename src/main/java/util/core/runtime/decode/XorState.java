package util.core.runtime.decode;

/** Shared state of BiometricHelper's XOR table lookups. */
public final class XorState {
    public static final Object LOCK = new Object();
    public static int index;

    private XorState() {
    }
}
