package brarovik.auth8;

import brarovik.core.KeyRef;
import brarovik.core.OperationHandler;

/**
 * Hands the owning service's context, the key reference and the callback to the handler.
 */
public class DispatchTask implements Runnable {

    public static int stateIndex;
    public static int stateSeed = 1;

    public final OperationService outer;
    public final OperationHandler handler;
    public final KeyRef keyRef;
    public final ResultAdapter callback;

    /**
     * @param outer        owning service whose context is dispatched
     * @param handler      handler that receives the dispatch
     * @param keyRef       key reference for this operation
     * @param callback     callback passed along with the dispatch
     */
    public DispatchTask(final OperationService outer,
                        final OperationHandler handler,
                        final KeyRef keyRef,
                        final ResultAdapter callback) {
        this.outer = outer;
        this.handler = handler;
        this.keyRef = keyRef;
        this.callback = callback;
    }

    @Override
    public void run() {
        int current = stateSeed;
        int sum = (current ^ 0x4e) + ((current & 0x4e) << 1) - 1;
        stateIndex = sum % 128;
        handler.dispatch(OperationService.getConnection(outer).getContext(), keyRef, callback);
        int index = stateIndex;
        int masked = index & 0x53;
        int mixed = -(-(index ^ 0x53 | masked));
        int next = (masked ^ mixed) + ((mixed & masked) << 1);
        stateSeed = next % 128;
    }
}
