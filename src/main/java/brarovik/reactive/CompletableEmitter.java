package brarovik.reactive;

import brarovik.annotations.NonNull;
import brarovik.annotations.Nullable;
import brarovik.disposables.Disposable;
import brarovik.functions.Cancellable;

/**
 * Has the same hooks as FlowableEmitter but no onNext, so it can only complete or fail.
 */
public interface CompletableEmitter {
    boolean isDisposed();

    void onComplete();

    void onError(@NonNull Throwable error);

    void setCancellable(@Nullable Cancellable cancellable);

    void setDisposable(@Nullable Disposable disposable);

    boolean tryOnError(@NonNull Throwable error);
}
