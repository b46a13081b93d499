/*
 * Receiver for a value-less stream, with subscription, error and completion callbacks.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface SimpleObserver {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onSubscribe(@NonNull Disposable disposable);
}
