package brarovik.reactive;

import brarovik.annotations.NonNull;
import brarovik.disposables.Disposable;

/**
 * Observer without onNext, so only subscription, completion and error are signalled.
 */
public interface SimpleObserver {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onSubscribe(@NonNull Disposable disposable);
}
