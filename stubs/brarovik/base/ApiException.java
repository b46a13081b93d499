/* Stands in for the closed token library's brarovik.base.ApiException: a refused token-store call (e.g. the token exists). */
package brarovik.base;

public class ApiException extends CodedException {

    public static final int CODE = 1001;

    public ApiException(String message) {
        super(CODE, message);
    }

    public ApiException(int subCode, String message) {
        super(CODE, subCode, message);
    }
}
