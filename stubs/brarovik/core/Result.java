/* Stands in for brarovik.core.Result, a type of the library the auth3 interfaces are written against (absent here): what a resolved auth result gives. */
package brarovik.core;

public interface Result {
}
