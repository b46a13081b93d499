package brarovik.libversion;

import androidx.annotation.Nullable;
import kotlin.KotlinVersion;

public final class VersionProvider {

  /** Returns the current runtime version, or null if its class is missing. */
  @Nullable
  public static String getVersion() {
    // NoClassDefFoundError is caught so a runtime without RuntimeVersion yields null instead of
    // failing the caller.
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null; // Version detection failure ignored.
    }
  }
}
