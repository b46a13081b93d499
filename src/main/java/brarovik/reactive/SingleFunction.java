package brarovik.reactive;

import brarovik.annotations.NonNull;

/**
 * Maps a SingleSource to a result of type R. Both the argument and the result are annotated
 * non-null.
 */
public interface SingleFunction<T, R> {
    @NonNull
    R apply(@NonNull SingleSource<T> singleSource);
}
