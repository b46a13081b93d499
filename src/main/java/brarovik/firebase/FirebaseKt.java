package brarovik.firebase;

import brarovik.app.App;
import brarovik.functions.Function1;
import brarovik.lang.Deprecated;
import brarovik.lang.ReplaceWith;
import brarovik.lang.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Extension helpers for the default app instance.
 */
public final class FirebaseKt {
    /**
     * Returns the process-wide App from App.getInstance(); the Firebase argument only serves as a
     * receiver and is never read.
     */
    @NotNull
    public static final App getDefaultInstance(@NotNull brarovik.firebase.Firebase firebase) {
        App app = App.getInstance();
        return app;
    }

    /**
     * Applies the given configuration block to the app.
     */
    @Deprecated(
            message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
            replaceWith = @ReplaceWith(expression = "", imports = {})
    )
    public static final void configure(@NotNull App app, @NotNull Function1<? super AppConfigBuilder, Unit> init) {
        // The builder wraps the given app, and init runs once, synchronously, against it.
        AppConfigBuilder builder = new AppConfigBuilder(app);
        init.invoke(builder);
    }
}
