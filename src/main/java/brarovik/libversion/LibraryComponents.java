/*
 * Builds component registrations that add a LibraryVersion to the shared set of library versions.
 * The version is either a fixed string or one read from the Android Context when the component
 * container creates the component.
 */
package brarovik.libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryComponents {

  /**
   * The version is fixed when the registration is built, and no dependencies are declared.
   */
  public static Component<?> createConstant(String name, String version) {
    return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
  }

  /**
   * Declares Context as required, so the container supplies it before the factory runs. The
   * extractor is called once each time the container creates the component.
   */
  public static Component<?> createFromContext(
          String name, VersionExtractor<Context> extractor) {
    return Component.intoSetBuilder(LibraryVersion.class)
            .add(Dependency.required(Context.class))
            .factory(c -> create(name, extractor, c))
            .build();
  }

  private static LibraryVersion create(
          String name,
          VersionExtractor extractor,
          ComponentContainer container) {
    Object dep = container.get(Context.class);
    return LibraryVersion.create(name, extractor.extract(dep));
  }

  /** Extracts the version number from a given input object. */
  public interface VersionExtractor<T> {
    String extract(T instance);
  }
}
