/*
 * Declares a provider that turns Subject keys into argument arrays, request strings and encrypted
 * strings, fills URL formats with values and checks a parsed document against a key list. It also
 * opens a Validator from a name, parameters and a value, and signs values with a Validator. All
 * methods but validate signal failure with CryptoException, and encrypt may also throw
 * GeneralSecurityException.
 */
package brarovik.crypto4;

import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.List;

import brarovik.error.CryptoException;
import brarovik.model.Subject;
import brarovik.model2.DocumentParser;

public interface CipherProvider {
   String[] buildArguments(Subject first, Subject second, Subject third, int value, Subject last) throws CryptoException;

   boolean validate(DocumentParser parser, List<Subject> keys);

   String buildRequest(Subject first, Subject second, int value, Subject third, Subject fourth, Subject fifth, Subject sixth, Subject seventh)
      throws CryptoException;

   String encrypt(Subject first, Subject second, Subject third) throws CryptoException, GeneralSecurityException;

   String formatUrl(String format, String[] values, Subject key) throws CryptoException;

   Validator open(String name, Hashtable<String, String> parameters, String value) throws CryptoException;

   String sign(String value, Validator validator) throws CryptoException;
}
