package brarovik.firebase;

import com.google.firebase.FirebaseApp;

import kotlin.Deprecated;
import kotlin.ReplaceWith;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Extension helpers for the default app instance.
 */
public final class FirebaseKt {
    /**
     * Returns the process-wide FirebaseApp from FirebaseApp.getInstance(); the Firebase argument only serves as a
     * receiver and is never read.
     */
    @NotNull
    public static final FirebaseApp getDefaultInstance(@NotNull brarovik.firebase.Firebase firebase) {
        FirebaseApp app = FirebaseApp.getInstance();
        return app;
    }

    /**
     * Applies the given configuration block to the app.
     */
    @Deprecated(
            message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
            replaceWith = @ReplaceWith(expression = "", imports = {})
    )
    public static final void configure(@NotNull FirebaseApp app, @NotNull Function1<? super AppConfigBuilder, Unit> init) {
        // The builder wraps the given app, and init runs once, synchronously, against it.
        AppConfigBuilder builder = new AppConfigBuilder(app);
        init.invoke(builder);
    }
}
