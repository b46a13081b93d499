/*
 * Converts an RxJava Observable of T into a non-null result of type R.
 */
package brarovik.reactive;

import io.reactivex.Observable;

import io.reactivex.annotations.NonNull;

public interface FlowableFunction<T, R> {
    @NonNull
    R apply(@NonNull Observable<T> observableSource);
}
