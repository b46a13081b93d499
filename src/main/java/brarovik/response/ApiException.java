package brarovik.response;

public final class ApiException extends Exception {


    /**
     * Creates exception with descriptive message.
     *
     * @param error {@link String} describing error.
     */
    public ApiException(String error) {
        super(error);
    }


    /**
     * Creates exception with descriptive message and original exception as a cause.
     *
     * @param error {@link String} describing error.
     * @param cause {@link Throwable} that caused exception.
     */
    public ApiException(String error, Throwable cause) {
        super(error, cause);
    }


}
