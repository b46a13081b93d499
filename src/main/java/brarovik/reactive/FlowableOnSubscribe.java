/*
 * Callback given a FlowableEmitter when subscribed; it may throw any exception.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface FlowableOnSubscribe<T> {
    void subscribe(@NonNull FlowableEmitter<T> flowableEmitter) throws Exception;
}
