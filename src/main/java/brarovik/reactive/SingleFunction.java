/*
 * Converts an RxJava Single of T into a non-null result of type R.
 */
package brarovik.reactive;

import io.reactivex.Single;

import io.reactivex.annotations.NonNull;

public interface SingleFunction<T, R> {
    @NonNull
    R apply(@NonNull Single<T> singleSource);
}
