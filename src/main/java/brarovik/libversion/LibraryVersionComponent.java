/*
 * Provides VersionInfo through the component container, collecting every LibraryVersion
 * contributed to the set and formatting them into a user agent string. The container-supplied
 * versions are formatted once at construction. Libraries registered at runtime in the
 * LibraryRegistry singleton are formatted again on each getUserAgent call and appended.
 */
package brarovik.libversion;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent implements VersionInfo {
  private final String userAgent;
  private final LibraryRegistry registry;

  protected LibraryVersionComponent(Set<LibraryVersion> versions, LibraryRegistry registry) {
    this.userAgent = formatLibraries(versions);
    this.registry = registry;
  }

  public static Component<VersionInfo> getComponent() {
    return Component.builder(VersionInfo.class)
            .add(Dependency.setOf(LibraryVersion.class))
            .factory(c -> createInstance(c))
            .build();
  }

  private static VersionInfo createInstance(ComponentContainer container) {
    return new LibraryVersionComponent(
            container.setOf(LibraryVersion.class), LibraryRegistry.getInstance());
  }

  /**
   * Joins entries as name/version, separated by single spaces, in the set's iteration order. For
   * example, {a 1, b 2} gives "a/1 b/2" or "b/2 a/1", and an empty set gives "".
   */
  private static String formatLibraries(Set<LibraryVersion> libraries) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersion lib = iterator.next();
      builder.append(lib.getLibraryName()).append('/').append(lib.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  /**
   * With no registry entries only the fixed part is returned. With no container entries and a
   * registry entry x/1, the result is " x/1" with a leading space.
   */
  @Override
  public String getUserAgent() {
    if (registry.getLibraries().isEmpty()) {
      return this.userAgent;
    }
    return this.userAgent + " " + formatLibraries(registry.getLibraries());
  }
}
