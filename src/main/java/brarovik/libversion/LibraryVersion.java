/*
 * Value type pairing a library name with its version; instances are made through create, which
 * rejects null fields.
 */
package brarovik.libversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class LibraryVersion {

  @Nonnull
  abstract String getLibraryName();

  @Nonnull
  abstract String getVersion();

  static LibraryVersion create(String name, String version) {
    return new AutoValue_LibraryVersion(name, version);
  }
}
