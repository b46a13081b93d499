/* Stands in for the closed token library's brarovik.base.AppContext: the running application's context. */
package brarovik.base;

import android.content.Context;

import brarovik.auth.ContextProvider;

public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        return ContextProvider.get().getContext();
    }

    public static Context getContext() {
        return get();
    }
}
