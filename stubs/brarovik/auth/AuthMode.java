/* Stands in for the closed token library's brarovik.auth.AuthMode: a way of unlocking a token other than the PIN (e.g. the fingerprint). */
package brarovik.auth;

public interface AuthMode {
}
