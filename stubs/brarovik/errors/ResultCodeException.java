/* Stands in for the closed token library's brarovik.errors.ResultCodeException: a native call that failed with no reason given. */
package brarovik.errors;

public class ResultCodeException extends RuntimeException {

    public ResultCodeException() {
        super("The native call failed");
    }
}
