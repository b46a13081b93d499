/* Stands in for the closed token library's brarovik.auth.ContextProvider: the application context the token core works in. */
package brarovik.auth;

import android.content.Context;

public final class ContextProvider {

    private final Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }

    /** The provider of the running application's context (as the process's ActivityThread holds it). */
    public static ContextProvider get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("No application is running");
            }
            return new ContextProvider((Context) app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }

    public Context getContext() {
        return context;
    }
}
