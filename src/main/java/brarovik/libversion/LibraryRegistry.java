package brarovik.libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registry for libraries and versions.
 */
public class LibraryRegistry {

  /**
   * volatile so the double-checked lock in getInstance publishes a fully built instance.
   */
  private volatile static LibraryRegistry instance;

  private final Set<LibraryVersion> libraries = new HashSet<>();

  public static LibraryRegistry getInstance() {
    LibraryRegistry r = instance;
    if (r == null) {
      synchronized (LibraryRegistry.class) {
        // Re-read under the class lock so concurrent first callers share one instance.
        r = instance;
        if (r == null) {
          instance = r = new LibraryRegistry();
        }
      }
    }
    return r;
  }

  public Set<LibraryVersion> getLibraries() {
    synchronized (libraries) {
      // Returns a read-only copy of the set, so later registrations do not show through
      // it.
      return Collections.unmodifiableSet(new HashSet<>(libraries));
    }
  }

  public void registerLibrary(String name, String version) {
    synchronized (libraries) {
      // Equal name/version pairs collapse into one entry.
      libraries.add(LibraryVersion.create(name, version));
    }
  }
}
