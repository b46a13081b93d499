/*
 * Turns a missing response or field into a ProtocolException whose message says where it was
 * missing. For example, owner "Token" and field "id" give "Token.id".
 */
package brarovik.verify;

import brarovik.protocol2.ProtocolException;

/** Checks that a parsed response and its required fields are present. */
public final class ResponseValidator {

    private ResponseValidator() {
    }

    public static void checkResponse(Object response, String owner) throws ProtocolException {
        if (response == null) {
            throw new ProtocolException(owner);
        }
    }

    public static void checkField(Object value, String owner, String field) throws ProtocolException {
        if (value == null) {
            throw new ProtocolException(owner + "." + field);
        }
    }
}
