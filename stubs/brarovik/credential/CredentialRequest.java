/* Stands in for the closed token library's brarovik.credential.CredentialRequest: its listener gets a request's result or error. */
package brarovik.credential;

import java.util.Map;

import brarovik.base.CodedException;

public interface CredentialRequest {

    interface Listener {

        void onResult(CredentialStore store, Map headers);

        void onError(CodedException e);
    }
}
