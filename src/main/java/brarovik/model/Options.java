package brarovik.model;

/** The record options HashDispatcher picks from a node's value. */
public enum Options {
    PRIMARY, SECONDARY, TERTIARY
}
