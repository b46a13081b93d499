package util.android.security.types;

/** Key kinds of the fingerprint key manager: symmetric and asymmetric. */
public final class CipherTypes {

    public enum Type { CTYPE_S, CTYPE_A }

    private CipherTypes() {
    }
}
