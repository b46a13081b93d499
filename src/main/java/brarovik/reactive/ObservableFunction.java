/*
 * Converts an RxJava Flowable of T into a non-null result of type R.
 */
package brarovik.reactive;

import io.reactivex.Flowable;

import io.reactivex.annotations.NonNull;

public interface ObservableFunction<T, R> {
    @NonNull
    R apply(@NonNull Flowable<T> flowable);
}
