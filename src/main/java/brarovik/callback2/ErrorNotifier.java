/*
 * Delivers a request failure to the listener held by a ResponseHandler: that handler's onError
 * wraps the CodedException in an instance and posts it to a Handler on the main looper, so run,
 * and with it the listener's onError, executes on the main thread.
 */
package brarovik.callback2;

import brarovik.base.CodedException;

/**
 Runnable that passes a request error to the callback.
 */

public class ErrorNotifier implements Runnable {
    public static int stepState;
    public static int stepCounter = 1;
    public final ResponseHandler handler;
    public final CodedException error;
    /**
     * Both the handler, whose callback field is the listener, and the exception to pass are fixed
     * at construction.
     */
    public ErrorNotifier(ResponseHandler handler,CodedException error){
        this.handler = handler;
        this.error = error;
    }
    @Override
    public void run() {
        // counter arithmetic added by the obfuscator
        int counter = stepCounter;
        int mixed = (counter & 111) - ~(counter | 111) - 1;
        stepState = mixed % 128;
        int mixedParity = mixed % 2;
        handler.callback.onError(error);
        int current = stepCounter;
        int left = ((current ^ 75) | (current & 75)) << 1;
        int right = -((~current & 75) | (current & ~75));
        int result = ((left | right) << 1) - (right ^ left);
        stepState = result % 128;
        int resultParity = result % 2;
    }
}
