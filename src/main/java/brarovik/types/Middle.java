/*
 * Empty marker between Root and Branch, adding no members of its own.
 */
package brarovik.types;

public interface Middle extends Root {
}
