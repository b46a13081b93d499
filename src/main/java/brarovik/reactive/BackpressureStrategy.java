/*
 * Five enum constants with no behaviour attached to them here.
 */
package brarovik.reactive;

public enum BackpressureStrategy {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
