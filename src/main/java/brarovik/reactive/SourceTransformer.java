/*
 * Turns an RxJava Observable of Upstream into an ObservableOnSubscribe producing Downstream
 * values.
 */
package brarovik.reactive;

import io.reactivex.Observable;

import io.reactivex.annotations.NonNull;

public interface SourceTransformer<Upstream, Downstream> {
    @NonNull
    ObservableOnSubscribe<Downstream> apply(@NonNull Observable<Upstream> observableSource);
}
