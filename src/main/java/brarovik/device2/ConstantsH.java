/*
 * Declares an empty final class with no members or behaviour.
 */
package brarovik.device2;

public final class ConstantsH {
}
