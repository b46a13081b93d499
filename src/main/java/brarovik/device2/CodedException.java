/*
 * Exception carrying an integer code with its message and cause. category starts at 1002, and
 * getCode returns the code while stepping shared static counters.
 */
package brarovik.device2;

import brarovik.base.BaseException;

public class CodedException extends BaseException {
    public static int flowState;
    public static int flowStep = 1;
    public int category = 1002;
    public int code;

    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        flowState = (flowStep + 15) % 128;
        int code = this.code;
        flowStep = (flowState + 77) % 128;
        return code;
    }
}
