/* Stands in for the closed token library's brarovik.base.CodedException: an exception with a category and a code. */
package brarovik.base;

public class CodedException extends BaseException {

    private final int code;
    private final int subCode;

    public CodedException(int code, String message) {
        this(code, 0, message);
    }

    public CodedException(int code, int subCode, String message) {
        super(message);
        this.code = code;
        this.subCode = subCode;
    }

    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.subCode = 0;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }
}
