/* Stands in for the closed token library's brarovik.fingerprint.SessionStore: the fingerprint PIN records per key alias, and named blobs. */
package brarovik.fingerprint;

import java.util.Map;

import brarovik.base.ApiException;

public interface SessionStore extends AliasStore {

    enum Field {
        VERSION, CIPHERTEXT, SALT, IV, WRAPPED_KEY, KEY_ALIAS, KEY_DATA;

        public String key() {
            return name();
        }
    }

    enum Options {
        DEFAULT;

        public int value() {
            return ordinal();
        }
    }

    Map<String, byte[]> load(String alias) throws ApiException;

    void save(String alias, Map<String, byte[]> fields) throws ApiException;

    /** A named blob, or null. */
    byte[] read(String path, int options) throws ApiException;
}
