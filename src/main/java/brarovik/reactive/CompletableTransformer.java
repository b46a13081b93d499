/*
 * Wraps one SimpleObserver into another non-null one, and may throw.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface CompletableTransformer {
    @NonNull
    SimpleObserver apply(@NonNull SimpleObserver simpleObserver) throws Exception;
}
