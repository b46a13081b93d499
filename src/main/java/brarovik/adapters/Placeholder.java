/*
 * Declares an empty final class with no members or behavior.
 */
package brarovik.adapters;

public final class Placeholder {
}
