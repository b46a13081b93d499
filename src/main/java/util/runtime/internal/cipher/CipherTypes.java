package util.runtime.internal.cipher;

/** Key kinds named by the fingerprint StringDecoder. */
public final class CipherTypes {

    public enum CipherType { CTYPE_A }

    private CipherTypes() {
    }
}
