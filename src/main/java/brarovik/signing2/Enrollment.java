/*
 * Holds an activation code, offered read-only through a getter.
 */
package brarovik.signing2;

public class Enrollment {
    private String activationCode;

    public String getActivationCode() {
        return activationCode;
    }
}
