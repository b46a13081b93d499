/* Stands in for the closed token library's brarovik.fingerprint.AliasStore: the records kept per key alias, as AuthBridge reads and drops them. */
package brarovik.fingerprint;

import java.util.Map;
import java.util.Set;

import brarovik.base.ApiException;

public interface AliasStore {

    enum Entry {
        V0;

        public String key() {
            return name();
        }
    }

    boolean contains(String alias) throws ApiException;

    Map<String, byte[]> read(String alias) throws ApiException;

    void remove(String alias) throws ApiException;

    /** The aliases stored. */
    Set<String> AuthInput() throws ApiException;
}
