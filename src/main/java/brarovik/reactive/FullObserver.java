/*
 * Receiver contract for items and errors, with a disposal check and one attachable cleanup handle;
 * unlike Observer it declares neither a completion call nor onSubscribe.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public interface FullObserver<T> {
    boolean isDisposed();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T t);

    void setCancellable(@Nullable Cancellable cancellable);

    void setDisposable(@Nullable Disposable disposable);

    boolean tryOnError(@NonNull Throwable error);
}
