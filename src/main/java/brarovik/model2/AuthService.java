/*
 * Declares string-keyed operations returning strings, a Hashtable of string pairs or Subject
 * arrays; every method except sign declares CryptoException, so callers of the others must handle
 * it.
 */
package brarovik.model2;

import java.util.Hashtable;

import brarovik.data.Subject;

public interface AuthService {
    String AuthMode() throws brarovik.error.CryptoException;

    String getSession(String str) throws brarovik.error.CryptoException;

    void logout(String str) throws brarovik.error.CryptoException;

    Hashtable<String, String> getAttributes(String str) throws brarovik.error.CryptoException;

    Subject[] getCertificates(String str) throws brarovik.error.CryptoException;

    String getSignature(String str, String str2) throws brarovik.error.CryptoException;

    /**
     * Unlike every other method here, sign declares no checked exception.
     */
    String sign(String str, String str2, Subject subject);

    Subject[] getCertificatesFor(String str, String str2) throws brarovik.error.CryptoException;
}
