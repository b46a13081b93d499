/* Stands in for the closed library's brarovik.ui.AuthCallbacks: the calls its authentication screen takes (codec2.AuthDelegate forwards them). */
package brarovik.ui;

import androidx.fragment.app.FragmentActivity;

public interface AuthCallbacks {

    void startAuth();

    void cancelAuth();

    FragmentActivity getAuthClient();

    void finishAuth();

    void clearAuth();

    void setAuthMode(int mode);
}
