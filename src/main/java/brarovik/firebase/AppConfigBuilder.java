package brarovik.firebase;

import com.google.firebase.FirebaseApp;

/**
 * The receiver of a FirebaseKt.configure block: the app being configured.
 */
public class AppConfigBuilder {
    private final FirebaseApp app;

    public AppConfigBuilder(FirebaseApp app) {
        this.app = app;
    }
}
