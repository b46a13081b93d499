/*
 * Turns a string into a DOM Document, reporting failures as CryptoException.
 */
package brarovik.model2;

import org.w3c.dom.Document;

public interface DocumentParser {
    Document parse(String str) throws brarovik.error.CryptoException;
}
