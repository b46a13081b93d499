package brarovik.callback;

import java.util.Map;

import brarovik.credential.CredentialStore;

public class ResultNotifier implements Runnable {
    public static int flowState = 1;
    public static int flowSeed;
    public final CallbackHolder holder;
    public final CredentialStore store;
    public final Map extras;

    public ResultNotifier(CallbackHolder callbackHolder, CredentialStore credentialStore, Map map) {
        this.holder = callbackHolder;
        this.store = credentialStore;
        this.extras = map;
    }

    @Override
    public void run() {
        int i = flowSeed + 79;
        flowState = i % 128;
        if (i % 2 == 0) {
            this.holder.listener.onResult(this.store, this.extras);
            int i1 = 32 / 0;
        } else {
            this.holder.listener.onResult(this.store, this.extras);
        }
    }
}
