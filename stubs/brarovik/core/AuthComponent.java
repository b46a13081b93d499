/* Stands in for the closed token library's brarovik.core.AuthComponent: a part of the authentication machinery. */
package brarovik.core;

public interface AuthComponent {
}
