/*
 * Extends EmitterBase with a cancellation check, one attachable cleanup handle, an error call that
 * returns a boolean, and serialize, which returns an emitter of the same item type.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface FlowableEmitter<T> extends EmitterBase<T> {
    boolean isCancelled();

    @NonNull
    FlowableEmitter<T> serialize();

    void setCancellable(@Nullable Cancellable cancellable);

    void setDisposable(@Nullable Disposable disposable);

    boolean tryOnError(@NonNull Throwable error);
}
