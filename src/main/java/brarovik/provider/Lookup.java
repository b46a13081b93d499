/*
 * Interface for checking a string key and listing a set of strings; both calls may throw
 * ApiException.
 */
package brarovik.provider;

import java.util.Set;

import brarovik.base.ApiException;

public interface Lookup {

  boolean isAllowed(String key) throws ApiException;

  Set<String> valueOf() throws ApiException;

}
