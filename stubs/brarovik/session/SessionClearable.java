/* Stands in for the closed token library's brarovik.session.SessionClearable: something holding a session's secrets until cleared. */
package brarovik.session;

public interface SessionClearable {

    void clearSession();
}
