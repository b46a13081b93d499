/* Stands in for the closed token library's brarovik.bioauth.PasswordAuthTask: unlocking a token with the PIN, as a registered authentication kind. */
package brarovik.bioauth;

public final class PasswordAuthTask extends BioAuthTask {
}
