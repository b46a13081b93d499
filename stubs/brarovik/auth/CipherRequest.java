/* Stands in for the closed token library's brarovik.auth.CipherRequest: the user's authentication input (PIN or biometric result) to a token operation. */
package brarovik.auth;

public interface CipherRequest {

    /** Wipes the input held; inputs that hold none keep this. */
    default void release() {
    }
}
