/*
 * Maps an RxJava Completable to a non-null value of type T.
 */
package brarovik.reactive;

import io.reactivex.Completable;

import io.reactivex.annotations.NonNull;

public interface CompletableFunction<T> {
    @NonNull
    T apply(@NonNull Completable completable);
}
