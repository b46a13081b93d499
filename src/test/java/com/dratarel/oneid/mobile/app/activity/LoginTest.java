/*
 * Robolectric tests of PIN login against an app that StandIn provisions before each test and stops
 * after it. showPinPad starts the launcher activity through AppHost and reveals the PIN pad, and
 * type presses one pad key per PIN digit. Results arrive asynchronously, so the tests poll
 * AppHost.waitFor for either a started activity or a dialog. The application's session manager is
 * the shared state checked for login status. The timeout test advances the main looper's clock
 * across the configured session duration.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Log in with the PIN and log out from the menu, a wrong PIN up to the blocked token, and the session timeout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandIn standIn;
    /**
     * The PIN returned by StandIn.provision: the first test types it, and the wrong-PIN test picks
     * a value that differs from it.
     */
    private String pin;

    /** An activated app, provisioned through the SDK as ProvisioningActivity does it. */
    @Before
    public void provision() throws Exception {
        standIn = new StandIn();
        pin = standIn.provision();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void rightPinOpensTheHomepageAndTheMenuLogsOut() throws Exception {
        LoginActivity login = showPinPad();
        type(login, pin);
        // Login does not finish within the click, so the test polls until an activity start is
        // queued before taking it.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn());

        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, next).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn());
    }

    @Test
    public void wrongPinShowsTheAttemptsLeftThenBlocked() throws Exception {
        LoginActivity login = showPinPad();
        // Chooses a six-digit PIN that can never equal the real one: if the provisioned PIN is
        // 000000, 111111 is used instead.
        String wrong = pin.equals("000000") ? "111111" : "000000";
        // One expected dialog message per wrong attempt, five in all and in this order: the same
        // string three times, then two different ones.
        String[] expected = {
                login.getString(R.string.common_certificate_type_qeaed), login.getString(R.string.common_certificate_type_qeaed),
                login.getString(R.string.common_certificate_type_qeaed), login.getString(R.string.common_certificate_type_bk),
                login.getString(R.string.common_certificate_type_aaes)};
        for (String message : expected) {
            type(login, wrong);
            AppHost.waitFor(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(android.R.id.message) != null);
            assertEquals(message, ((TextView) AppHost.dialog().findViewById(android.R.id.message)).getText().toString());
            AppHost.dialog().dismiss();
        }
        // After all five wrong PINs no activity was started, so no attempt logged the user in.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn());
    }

    @Test
    public void sessionTimerReturnsToLogin() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        OneIdApplication.SessionManager session = OneIdApplication.Companion.getInstance().getSessionManager();
        session.setUserLoggedIn(true);
        // Called right after the session is marked logged in; this is the point the timeout is
        // measured from.
        screen.onUserInteraction();
        int opened = OneIdApplication.Companion.getConfig().getBaseConfiguration().getAuth().getSessionDuration().getApplicationOpened();

        // The configured applicationOpened value is in seconds. With 300, the clock first idles to
        // 299 s, where nothing may have started yet. The next two seconds reach 301 s and must
        // cross the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(opened - 1));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The restarted login screen receives the session_expired text in its snackbarMessage
        // extra.
        assertEquals(screen.getString(R.string.session_expired), next.getStringExtra("snackbarMessage"));
        assertFalse(session.isUserLoggedIn());
    }

    /** The login screen the app opens at its launcher, with the PIN pad shown. */
    static LoginActivity showPinPad() throws InterruptedException {
        // The cast requires the launcher to land on LoginActivity; any other activity throws
        // ClassCastException here.
        LoginActivity login = (LoginActivity) new AppHost().start();
        login.findViewById(R.id.btnContinue).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.epvKeyboard).getVisibility());
        return login;
    }

    private static void type(LoginActivity login, String pin) {
        int[] keys = {R.id.pinpad_key_0, R.id.pinpad_key_1, R.id.pinpad_key_2, R.id.pinpad_key_3, R.id.pinpad_key_4,
                R.id.pinpad_key_5, R.id.pinpad_key_6, R.id.pinpad_key_7, R.id.pinpad_key_8, R.id.pinpad_key_9};
        // Each digit character minus '0' gives its index in keys, so '7' - '0' = 7 selects
        // pinpad_key_7. A non-digit character falls outside the array's 0 to 9 range and throws.
        for (char digit : pin.toCharArray()) login.findViewById(keys[digit - '0']).performClick();
    }
}
