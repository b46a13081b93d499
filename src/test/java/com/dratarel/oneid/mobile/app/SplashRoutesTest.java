/*
 * Starts the app at SplashActivity through AppHost and checks the screen where each start ends:
 * the language screen, the update dialog when the backend's minimum Android version is raised, the
 * generic error dialog with no backend running, and the connection dialog with no active network.
 * A test that needs the backend starts its own BackendServer from the loaded settings, and the
 * @After method stops it.
 */
package com.dratarel.oneid.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dratarel.oneid.mobile.app.activity.SetLanguageActivity;
import com.dratarel.oneid.mobile.app.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

import backend.BackendServer;

/** The routes through SplashActivity on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutesTest {

    private BackendServer backend;

    /**
     * Null keeps the configured minimum version. Otherwise the property is overridden before the
     * server is built, and the server then listens on the configured port.
     */
    private void startBackend(String minAppVersion) throws Exception {
        Properties settings = BackendServer.loadSettings();
        if (minAppVersion != null) settings.setProperty("minAppVersion.android", minAppVersion);
        backend = new BackendServer(settings);
        backend.start(Integer.parseInt(settings.getProperty("port")));
    }

    @After
    public void stopBackend() {
        // The field stays null in the tests that never start a backend.
        if (backend != null) backend.stop();
    }

    @Test
    public void freshInstallShowsTheLanguageScreen() throws Exception {
        startBackend(null);
        AppHost host = new AppHost();
        assertEquals(SetLanguageActivity.class, host.start().getClass());
        assertTrue(host.texts().contains("English"));
    }

    @Test
    public void newerMinimumVersionShowsTheUpdateDialog() throws Exception {
        // With minimum version 99.0.0 the start stays on the splash and shows the update dialog's
        // title.
        startBackend("99.0.0");
        AppHost host = new AppHost();
        assertEquals(SplashActivity.class, host.start().getClass());
        assertTrue(host.texts().contains(host.current().getString(R.string.app_update_title)));
    }

    /** A refused connection reaches the error dialog as the SDK maps it (ResponseChecker.toSdkException: only an unknown host is a connection error). */
    @Test
    public void backendDownShowsTheErrorDialog() throws Exception {
        // No backend is started in this test.
        AppHost host = new AppHost();
        assertEquals(SplashActivity.class, host.start().getClass());
        assertTrue(host.texts().contains(host.current().getString(R.string.error_generic)));
    }

    /** With no network the splash checks stop at the connection dialog, before the backend is asked. */
    @Test
    public void noNetworkShowsTheConnectionDialog() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the connectivity service report that there is no
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost host = new AppHost();
        assertEquals(SplashActivity.class, host.start().getClass());
        assertTrue(host.texts().contains(host.current().getString(R.string.no_connection_title)));
    }
}
