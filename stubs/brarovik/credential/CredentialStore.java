/* Stands in for the closed token library's brarovik.credential.CredentialStore: the credentials a request returns. */
package brarovik.credential;

public interface CredentialStore {
}
