/*
 * Delivers a successful response to the listener held by a ResponseHandler: that handler's
 * onResponse wraps the CredentialStore and its header map in an instance and posts it to the main
 * looper, so callback.onResult runs on the main thread.
 */
package brarovik.callback2;

import java.util.Map;

import brarovik.credential.CredentialStore;

/**
 Runnable that passes a request result and its headers to the callback.
 */

public class ResultNotifier implements Runnable {
    public static int stepCounter = 1;
    public static int stepState;
    public final ResponseHandler handler;
    public final CredentialStore store;
    /**
     * Raw Map from onResponse, passed to onResult unchanged.
     */
    public final Map headers;
    public ResultNotifier(ResponseHandler handler, CredentialStore store, Map headers){
        this.handler = handler;
        this.store = store;
        this.headers = headers;
    }
    @Override
    public void run() {
        // counter arithmetic added by the obfuscator
        int counter = stepCounter;
        int mixed = (counter ^ 97) - ~-(-((counter & 97) << 1)) - 1;
        stepState = mixed % 128;
        if (mixed % 2 != 0) {
            handler.callback.onResult(store,headers);
            int fault = 2 / 0;
        } else {
            handler.callback.onResult(store,headers);
        }
    }
}
