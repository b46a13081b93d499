/*
 * Turns a downstream-facing Observer into an upstream-facing Observer, and may throw.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface OperatorLift<Downstream, Upstream> {
    @NonNull
    Observer<? super Upstream> apply(@NonNull Observer<? super Downstream> observer) throws Exception;
}
