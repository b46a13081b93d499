/*
 * Maps an RxJava Completable to a non-null SingleSubscriber.
 */
package brarovik.reactive;

import io.reactivex.Completable;

import io.reactivex.annotations.NonNull;

public interface SchedulerMapper {
    @NonNull
    SingleSubscriber apply(@NonNull Completable completable);
}
