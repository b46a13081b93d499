package brarovik.libversion;

/**
 * Supplies a user agent string built from library versions.
 */
public interface VersionInfo {
  /**
   * Returns space-separated name/version pairs for the libraries in use.
   */
  String getUserAgent();
}
