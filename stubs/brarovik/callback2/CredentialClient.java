/* Stands in for the closed token library's brarovik.callback2.CredentialClient: the client ResponseHandler sends its requests through. */
package brarovik.callback2;

import brarovik.base.CodedException;
import brarovik.storage.StoredCredential;

public interface CredentialClient {

    StoredCredential request(String url) throws CodedException;

    StoredCredential requestWithBody(String url, byte[] body) throws CodedException;
}
