/* Stands in for the closed token library's brarovik.auth.AuthRequest: what a biometric authentication unlocks (a token). */
package brarovik.auth;

public interface AuthRequest {

    /** The alias the token is stored under. */
    String getKeyAlias();
}
