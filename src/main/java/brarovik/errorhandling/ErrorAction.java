package brarovik.errorhandling;

import io.reactivex.functions.BiFunction;

/**
 * Action to take after a failed attempt; each constant always resolves to itself,
 * regardless of the attempt number or the error.
 */
public enum ErrorAction implements BiFunction<Long, Throwable, ErrorAction> {

    STOP,
    ERROR,
    SKIP,
    RETRY;

    @Override
    public ErrorAction apply(Long attempt, Throwable t) {
        // Neither argument is read, so null for either is accepted.
        return this;
    }

}
