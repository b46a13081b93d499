/*
 * Receiver contract with four callbacks: subscription with a Disposable, next item, error and
 * completion.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface Observer<T> {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T t);

    void onSubscribe(@NonNull Disposable disposable);
}
