package brarovik.auth;

/** Base of the settings an encryption step runs with; EncryptionContext adds key and cipher. */
public abstract class SecurityContext {

    /** How the context is used; EncryptionContext starts from DEFAULT. */
    public enum Mode { DEFAULT }
}
