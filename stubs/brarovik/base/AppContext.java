/* Stands in for the closed token library's brarovik.base.AppContext: the running application's context. */
package brarovik.base;

import android.content.Context;

import brarovik.auth.ContextProvider;

public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    /** Keeps the application context the SDK is started with (OneIDMobileImpl's constructor). */
    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context get() {
        return context != null ? context : ContextProvider.get().getContext();
    }

    public static Context getContext() {
        return get();
    }
}
