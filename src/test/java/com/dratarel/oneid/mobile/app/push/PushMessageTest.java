/*
 * Robolectric tests, with OneIdApplicationRs as the application, of what
 * OneIdFirebaseMessagingService does with incoming data messages and new tokens.
 * notificationIntent delivers a message to a newly created service and requires exactly one posted
 * notification whose tap intent opens SplashActivity flagged as opened from a push; the tests then
 * check the extras that carry the message's context id, and one follows that intent through
 * SplashActivity. Tests that need the backend create StandIn themselves and log in or provision
 * through it, and stop() stops only one that was created.
 */
package com.dratarel.oneid.mobile.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.HomepageActivity;
import com.dratarel.oneid.mobile.app.activity.NotificationDetailsActivity;
import com.dratarel.oneid.mobile.app.activity.SplashActivity;
import com.dratarel.oneid.mobile.app.activity.StandIn;
import com.dratarel.oneid.mobile.client.common.sdk.OneIdApplicationRs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import brarovik.appui.AppUtils;
import brarovik.prefs.FakeAndroidKeyStore;

/** Push messages handed to the messaging service while the app is closed or open, and a new push token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OneIdApplicationRs.class)
public class PushMessageTest {
    /**
     * The context id of a NOTIFICATION message; it must come back as idForSU both in the
     * notification's intent and in the details screen's intent.
     */
    private static final String NOTIFICATION_ID = "5e0c7a2b-1f3d-4c6e-8a9b-000000000001";
    /**
     * Stays null in the document test, which needs no backend, hence the null check in stop().
     */
    private StandIn standIn;

    @After
    public void stop() {
        if (standIn != null) standIn.stop();
    }

    /**
     * entity-type and context-id are what the tests vary; title and body are fixed.
     */
    private static RemoteMessage message(String entityType, String contextId) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("entity-type", entityType).addData("context-id", contextId)
                .addData("title", "Title").addData("body", "Body").build();
    }

    private Intent notificationIntent(String entityType, String contextId) {
        FakeAndroidKeyStore.install();
        OneIdFirebaseMessagingService service = Robolectric.buildService(OneIdFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message(entityType, contextId));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Robolectric gives each test a fresh application, so no notification from another test is
        // counted.
        assertEquals(1, posted.size());
        // The shadow of the notification's PendingIntent returns the intent it was created with.
        Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("openedFromPushNotification", false));
        return intent;
    }

    @Test
    public void documentMessageOpensSplashWithTheDocumentId() {
        Intent intent = notificationIntent("SIGN_REQUEST", "doc-contract-1");
        assertEquals("doc-contract-1", intent.getStringExtra("documentContextId"));
        // A SIGN_REQUEST message gives the SIGN_ENVELOPE confirmation entry type, with the context
        // id as documentContextId.
        assertEquals("SIGN_ENVELOPE", intent.getStringExtra("confirmationEntryType"));
    }

    /** The posted notification's intent, through SplashActivity, opens the notification's details for a logged-in user. */
    @Test
    public void notificationMessageOpensItsDetailsThroughSplash() throws Exception {
        standIn = new StandIn();
        // logIn() provisions, authorizes ACTIVE and PRELOGIN tokens and marks the session logged
        // in, so SplashActivity can go on to the details screen.
        standIn.logIn();
        Intent intent = notificationIntent("NOTIFICATION", NOTIFICATION_ID);
        assertEquals(NOTIFICATION_ID, intent.getStringExtra("idForSU"));
        // POST_NOTIFICATIONS is granted before SplashActivity is built from the notification's
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NOTIFICATION_ID, next.getStringExtra("idForSU"));
    }

    @Test
    public void messageWhileOpenShowsASnackbar() throws Exception {
        standIn = new StandIn();
        standIn.logIn();
        // The language SplashActivity sets on the way to the login screen
        AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(RuntimeEnvironment.getApplication()));
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // The message arrives while HomepageActivity is showing, so the home screen shows a
        // snackbar.
        Robolectric.buildService(OneIdFirebaseMessagingService.class).create().get().onMessageReceived(message("NOTIFICATION", NOTIFICATION_ID));
        AppHost.waitFor(() -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.notification_received),
                ((TextView) home.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The snackbar's action switches the home screen to tab index 2.
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(2, home.currentActiveTab());
    }

    @Test
    public void newTokenReachesTheBackend() throws Exception {
        standIn = new StandIn();
        standIn.provision();
        // The backend logs "Push notification id fcm:<token> saved"; the token reaches it later,
        // so the test waits for that log line.
        Robolectric.buildService(OneIdFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        AppHost.waitFor(() -> standIn.logged("Push notification id fcm:fcm-token-1 saved"));
    }
}
