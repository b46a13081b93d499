/*
 * An exception that carries an int code with its message; getCode returns that code and updates
 * the static counters stateB and stateC.
 */
package brarovik.secure;

import brarovik.base.BaseException;

public class CodedMessageException extends BaseException {
    public final int code;
    public static int stateB;
    public static int stateC = 1;

    public CodedMessageException(int i, String str) {
        super(str);
        this.code = i;
    }

    public int getCode() {
        int i = (((stateB | 6) << 1) - (stateB ^ 6)) - 1;
        int i2 = i % 128;
        stateC = i2;
        int code = this.code;
        int i3 = (i2 & 55) + (i2 | 55);
        stateB = i3 % 128;
        return code;
    }
}
