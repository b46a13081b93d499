/* Stands in for the closed token library's brarovik.storage.StoredCredential: the credentials a client call returns. */
package brarovik.storage;

import brarovik.credential.CredentialStore;

public interface StoredCredential extends CredentialStore {
}
