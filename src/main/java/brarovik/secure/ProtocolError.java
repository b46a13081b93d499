/*
 * A CodedException whose first value is fixed at 1010, followed by the caller's code and message.
 */
package brarovik.secure;

import brarovik.base.CodedException;

public class ProtocolError extends CodedException {

    public ProtocolError(int i, String str) {
        super(1010, i, str);
    }
}
