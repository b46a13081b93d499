/*
 * Three enum constants with no behaviour attached to them here.
 */
package brarovik.reactive;

public enum OverflowStrategy {
    ERROR,
    DROP_OLDEST,
    DROP_LATEST
}
