package brarovik.api;

/** An encryption that failed, with the reason as an ErrorCode. */
public class EncryptionException extends Exception {

    public enum ErrorCode { ERROR_ENCRYPTION_FAILED, ERROR_INVALID_ARGUMENTS }

    public final ErrorCode code;

    public EncryptionException(ErrorCode code) {
        super(code.name());
        this.code = code;
    }
}
