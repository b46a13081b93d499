/* Stands in for the closed token library's brarovik.security.RootPolicyException: a token operation refused on a compromised device. */
package brarovik.security;

import brarovik.base.CodedException;

public class RootPolicyException extends CodedException {

    public static final int CODE = 1005;

    public RootPolicyException(String message) {
        super(CODE, message);
    }
}
