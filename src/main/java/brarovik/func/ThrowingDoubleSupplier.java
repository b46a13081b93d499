/*
 * Supplier of a double whose getAsDouble may throw the Throwable type E.
 */
package brarovik.func;

@FunctionalInterface
public interface ThrowingDoubleSupplier<E extends Throwable> {

    double getAsDouble() throws E;
}
