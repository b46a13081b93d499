/*
 * Holds no state or behavior: an empty final class with only the implicit constructor.
 */
package brarovik.biometric;

public final class EmptyStubTwo {}
