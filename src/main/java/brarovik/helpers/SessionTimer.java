/*
 * Logs the user out when a session timer runs out, using separate configured lengths for when the
 * app is open and when it is closed. checkSession reads the session manager to pick which timer to
 * start, and only if a user is logged in. Each start cancels the current timer first, so at most
 * one countdown is pending. setActivity must be called before a timer can finish, because onFinish
 * uses the activity.
 */
package brarovik.helpers;

import android.os.CountDownTimer;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;

public class SessionTimer {

    public CountDownTimer timer;
    public BaseAppCompatActivity activity;

    public final void startClosedSessionTimer() {
        cancelTimer();
        // The configured duration is in seconds and is converted to milliseconds, so 300 becomes
        // 300000 ms. The one-second tick does nothing.
        timer = new CountDownTimer(
                1000L * OneIdApplication.Companion.getConfig().getBaseConfiguration().getAuth().getSessionDuration().getApplicationClosed(),
                1000L
        ) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                activity.logoutUser(activity.getString(R.string.session_expired));
            }
        }.start();
    }

    public final void startOpenSessionTimer() {
        cancelTimer();
        timer = new CountDownTimer(
                1000L * OneIdApplication.Companion.getConfig().getBaseConfiguration().getAuth().getSessionDuration().getApplicationOpened(),
                1000L
        ) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                activity.logoutUser(activity.getString(R.string.session_expired));
            }
        }.start();
    }

    public void setActivity(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling keeps the reference to the stopped timer; a later start replaces it.
     */
    public void cancelTimer() {
        if (null == timer) {
            return;
        }
        timer.cancel();
    }

    public void checkSession() {
        // When nobody is logged in no timer is started, and any timer already running is left as
        // it is.
        if (!OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
            return;
        }

        if (OneIdApplication.Companion.getInstance().getSessionManager().isAppOpen()) {
            startOpenSessionTimer();
        } else {
            startClosedSessionTimer();
        }
    }
}
