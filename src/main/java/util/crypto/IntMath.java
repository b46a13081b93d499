/*
 * Static int helpers: a one-step-back wrap, a multiply-add, and plain division and remainder.
 */
package util.crypto;

public class IntMath {
    public static int wrapAdd(int value, int modulus) {
        // Example: wrapAdd(0, 5) gives (0 + 5 - 1) % 5 = 4.
        return ((value + modulus) - 1) % modulus;
    }

    public static int mulAdd(int a, int b, int c) {
        return (a * c) + b;
    }

    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }
}
