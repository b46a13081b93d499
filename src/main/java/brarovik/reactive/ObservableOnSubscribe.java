/*
 * Single callback that receives an Observer accepting T or any supertype of T.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface ObservableOnSubscribe<T> {
    void subscribe(@NonNull Observer<? super T> observer);
}
