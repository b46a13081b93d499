/*
 * Immutable value implementation behind LibraryVersion.create, holding a non-null name and version
 * with value-based equality, hashing and text form.
 */
package brarovik.libversion;

import javax.annotation.Nonnull;

final class AutoValue_LibraryVersion extends LibraryVersion {
  private final String libraryName;
  private final String version;

  AutoValue_LibraryVersion(
      String libraryName,
      String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Nonnull
  @Override
  String getLibraryName() {
    return libraryName;
  }

  @Nonnull
  @Override
  String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LibraryVersion and compares it through its getters.
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return (this.libraryName.equals(that.getLibraryName()))
          && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash in int arithmetic, where
    // overflow wraps. Equal name and version pairs therefore always hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.libraryName.hashCode();
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }
}
