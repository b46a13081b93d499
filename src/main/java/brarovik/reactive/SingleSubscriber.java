/*
 * Declares one method that takes a SimpleObserver to subscribe.
 */
package brarovik.reactive;

import io.reactivex.annotations.NonNull;

public interface SingleSubscriber {
    void subscribe(@NonNull SimpleObserver simpleObserver);
}
