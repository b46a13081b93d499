/*
 * Lazily builds one SessionStoreImpl; the lock keeps concurrent first callers from creating two.
 */
package brarovik.fingerprint;

public final class ServiceHolder {

  public static SessionStore instance;

  public static synchronized SessionStore getInstance() {
    if (instance == null) {
      instance = new SessionStoreImpl();
    }
    return instance;
  }
}
