/*
 * Long-to-double function that may throw E. getIdentity hands out the shared IDENTITY through an
 * unchecked cast.
 */
package brarovik.func;

@FunctionalInterface
public interface ThrowingLongToDouble<E extends Throwable> {

    // Shared instance that always yields 0.0.
    ThrowingLongToDouble IDENTITY=(v)->zero(v);

    static <E extends Throwable> ThrowingLongToDouble<E> getIdentity(){
        return (ThrowingLongToDouble<E>)IDENTITY;
    }

    static double zero(long v) throws Throwable{
        return 0.0;
    }

    double applyAsDouble(long v) throws E;
}
