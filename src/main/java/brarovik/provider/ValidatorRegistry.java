/*
 * Lazily creates a DefaultLookup on the first getInstance call and returns that same object on
 * later calls while instance stays set.
 */
package brarovik.provider;

import brarovik.lookup.DefaultLookup;

public final class ValidatorRegistry {

  public static Lookup instance;

  public static synchronized Lookup getInstance() {
    return instance == null ? (instance = new DefaultLookup()) : instance;
  }

}
