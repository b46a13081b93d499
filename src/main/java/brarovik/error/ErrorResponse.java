package brarovik.error;

/**
 * The body of an HTTP error answer.
 */
public class ErrorResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
