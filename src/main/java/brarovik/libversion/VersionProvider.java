package brarovik.libversion;

import brarovik.annotation.Nullable;
import brarovik.lang.RuntimeVersion;

public final class VersionProvider {

  /** Returns the current runtime version, or null if its class is missing. */
  @Nullable
  public static String getVersion() {
    // NoClassDefFoundError is caught so a runtime without RuntimeVersion yields null instead of
    // failing the caller.
    try {
      return RuntimeVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null; // Version detection failure ignored.
    }
  }
}
