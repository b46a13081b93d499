/*
 * Three push calls shared by emitters: next item, error and completion.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface EmitterBase<T> {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T t);
}
