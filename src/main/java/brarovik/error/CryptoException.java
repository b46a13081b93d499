package brarovik.error;

/** A failed crypto or parsing step, with a numeric code. */
public class CryptoException extends Exception {

    public static boolean enabled;

    public final int code;

    public CryptoException(int code, String message) {
        super(message);
        this.code = code;
    }
}
