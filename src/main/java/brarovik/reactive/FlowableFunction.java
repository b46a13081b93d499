package brarovik.reactive;

import brarovik.annotations.NonNull;

/**
 * Maps a whole ObservableSource to a result of type R. Both the argument and the result are
 * annotated non-null.
 */
public interface FlowableFunction<T, R> {
    @NonNull
    R apply(@NonNull ObservableSource<T> observableSource);
}
