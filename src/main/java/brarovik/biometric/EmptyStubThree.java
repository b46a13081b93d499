/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package brarovik.biometric;

public final class EmptyStubThree {}
