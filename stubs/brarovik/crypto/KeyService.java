/* Stands in for the closed token library's brarovik.crypto.KeyService: a store of keys by alias. */
package brarovik.crypto;

import brarovik.base.CodedException;

public interface KeyService {

    /** Receives the outcome of an asynchronous key operation. */
    interface Callback {
    }

    /** Removes the key stored under the alias, if there is one. */
    void remove(String alias) throws CodedException;
}
