/* Stands in for the closed library's util.sdk.auth.ui.AuthActivity: its authentication screen, the activity codec2.AuthDelegate drives. */
package util.sdk.auth.ui;

import androidx.fragment.app.FragmentActivity;

public abstract class AuthActivity extends FragmentActivity {

    public abstract void startAuth();

    public abstract void cancelAuth();

    public abstract void finishAuth();

    public abstract void clearAuth();

    public abstract void setAuthMode(int mode);
}
