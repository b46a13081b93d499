/* Stands in for brarovik.core.Response, a type of the library the auth3 interfaces are written against (absent here): what an auth call answers. */
package brarovik.core;

public interface Response {
}
