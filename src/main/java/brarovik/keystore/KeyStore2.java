/*
 * Combines KeyStorage and KeyReader into one type, adding no members.
 */
package brarovik.keystore;

import brarovik.storage.KeyReader;
import brarovik.storage.KeyStorage;

public interface KeyStore2 extends KeyStorage, KeyReader {
}
