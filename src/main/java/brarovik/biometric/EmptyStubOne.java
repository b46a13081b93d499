/*
 * Declares an empty final class with no members or behavior.
 */
package brarovik.biometric;

public final class EmptyStubOne {}
