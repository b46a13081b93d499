package brarovik.callback;

import brarovik.base.CodedException;

public class ErrorNotifier implements Runnable {
    public static int flowSeed;
    public static int flowState = 1;
    public final CallbackHolder holder;
    public final CodedException error;

    public ErrorNotifier(CallbackHolder callbackHolder, CodedException codedException) {
        this.holder = callbackHolder;
        this.error = codedException;
    }

    @Override
    public void run() {
        int seed = flowSeed;
        int i = (seed ^ 0xa) + ((seed & 0xa) << 1);
        int i1 = ~i + (i << 1);
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            this.holder.listener.onError(this.error);
            throw null;
        }
        this.holder.listener.onError(this.error);
    }
}
