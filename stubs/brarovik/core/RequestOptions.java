/* Stands in for brarovik.core.RequestOptions, a type of the library the auth3 interfaces are written against (absent here): options handed with an auth call. */
package brarovik.core;

public interface RequestOptions {
}
