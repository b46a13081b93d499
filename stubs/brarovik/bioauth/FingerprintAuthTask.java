/* Stands in for the closed token library's brarovik.bioauth.FingerprintAuthTask: unlocking a token with a recognised fingerprint, as a registered authentication kind. */
package brarovik.bioauth;

public final class FingerprintAuthTask extends BioAuthTask {
}
