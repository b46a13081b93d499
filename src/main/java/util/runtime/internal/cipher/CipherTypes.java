package util.runtime.internal.cipher;

/** Key kinds named by the fingerprint StringDecoder. */
public final class CipherTypes {

    public enum CipherType { CTYPE_A }

    /** The parameters the fingerprint cipher's calls take beside the data. */
    public static final class CipherSpec {
        private CipherSpec() {
        }
    }

    private CipherTypes() {
    }
}
