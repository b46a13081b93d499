/*
 * Callback handed a CompletableEmitter on subscription; it may throw any exception.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface CompletableOnSubscribe {
    void subscribe(@NonNull CompletableEmitter completableEmitter) throws Exception;
}
