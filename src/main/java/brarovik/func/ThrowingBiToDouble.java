/*
 * Two-argument function to double that may throw E. getIdentity returns the shared IDENTITY, cast
 * unchecked to any T, U and E.
 */
package brarovik.func;

@FunctionalInterface
public interface ThrowingBiToDouble<T, U, E extends Throwable> {

    // Shared instance that always yields 0.0.
    ThrowingBiToDouble IDENTITY=(t,u)->{return zero(t,u);};

    static <T,U,E extends Throwable> ThrowingBiToDouble<T,U,E> getIdentity(){
        return (ThrowingBiToDouble<T,U,E>)IDENTITY;
    }

    static double zero(Object t,Object u) throws Throwable{
        return 0.0;
    }

    double applyAsDouble(T t,U u) throws E;
}
