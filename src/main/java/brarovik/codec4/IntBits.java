/*
 * Static wrappers that pass their arguments straight to Integer bit methods or, in boxInt, to
 * autoboxing, and return the library result.
 */
package brarovik.codec4;

public class IntBits {
    public static int numberOfTrailingZeros(int value) {
        return Integer.numberOfTrailingZeros(value);
    }

    public static Integer boxInt(int value) {
        return value;
    }

    public static int rotateLeftInt(int value, int distance) {
        return Integer.rotateLeft(value, distance);
    }

    public static int numberOfLeadingZeros(int value) {
        return Integer.numberOfLeadingZeros(value);
    }

}
