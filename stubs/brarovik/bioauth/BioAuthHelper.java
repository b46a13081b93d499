/* Stands in for the closed token library's brarovik.bioauth.BioAuthHelper: holds the registered authentication kinds and wraps PINs for token operations. */
package brarovik.bioauth;

import java.util.ArrayList;
import java.util.List;

import brarovik.auth.ContextProvider;

public final class BioAuthHelper {

    private static final List<BioAuthTask> TASKS = new ArrayList<>();

    private BioAuthHelper() {
    }

    public static synchronized void registerAuthTasks(List<BioAuthTask> tasks) {
        TASKS.clear();
        TASKS.addAll(tasks);
    }

    public static BioAuthHelper create(ContextProvider contextProvider) {
        return new BioAuthHelper();
    }

    public EncryptedPin encrypt(String pin) {
        return new EncryptedPin(pin.toCharArray());
    }
}
