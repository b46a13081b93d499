/* Stands in for the closed token library's brarovik.conn.RequestSender: what a credential request is sent through and answered to (callback2.ResponseHandler). */
package brarovik.conn;

import java.util.Map;

import brarovik.base.CodedException;
import brarovik.credential.CredentialStore;

public interface RequestSender {

    CredentialStore send(String url, byte[] body) throws CodedException;

    void onError(CodedException e);

    void onResponse(CredentialStore store, Map<String, String> headers);
}
