package brarovik.reactive;

import brarovik.annotations.NonNull;

/**
 * Turns an upstream source into a subscribe callback for the downstream type. The result must not
 * be null.
 */
public interface SourceTransformer<Upstream, Downstream> {
    @NonNull
    ObservableOnSubscribe<Downstream> apply(@NonNull ObservableSource<Upstream> observableSource);
}
