/*
 * One-argument function to double that may throw E. getIdentity returns the shared IDENTITY, cast
 * unchecked to any T and E.
 */
package brarovik.func;

@FunctionalInterface
public interface ThrowingToDouble<T, E extends Throwable> {

    // Shared instance that always yields 0.0.
    ThrowingToDouble IDENTITY=(t)->zero(t);

    static <T, E extends Throwable> ThrowingToDouble<T,E> getIdentity(){
        return (ThrowingToDouble<T,E>)IDENTITY;
    }

    static double zero(Object t) throws Throwable{
        return 0.0;
    }

    double applyAsDouble(T t) throws E;
}
