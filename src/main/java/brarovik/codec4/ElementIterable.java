/*
 * Marker subtype of raw Iterable that adds no members of its own.
 */
package brarovik.codec4;

public interface ElementIterable extends Iterable {
}
