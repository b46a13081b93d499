package com.dratarel.oneid.mobile.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dratarel.oneid.mobile.app.activity.SplashActivity;
import com.dratarel.oneid.mobile.client.common.sdk.OneIdApplicationRs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import brarovik.prefs.FakeAndroidKeyStore;

/** Push messages handed to the messaging service while the app is closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OneIdApplicationRs.class)
public class PushMessageTest {

    private Intent notificationIntent(String entityType, String contextId) {
        FakeAndroidKeyStore.install();
        OneIdFirebaseMessagingService service = Robolectric.buildService(OneIdFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("entity-type", entityType).addData("context-id", contextId)
                .addData("title", "Title").addData("body", "Body").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("openedFromPushNotification", false));
        return intent;
    }

    @Test
    public void notificationMessageOpensSplashWithTheNotificationId() {
        Intent intent = notificationIntent("NOTIFICATION", "ntf-1");
        assertEquals("ntf-1", intent.getStringExtra("idForSU"));
    }

    @Test
    public void documentMessageOpensSplashWithTheDocumentId() {
        Intent intent = notificationIntent("SIGN_REQUEST", "doc-contract-1");
        assertEquals("doc-contract-1", intent.getStringExtra("documentContextId"));
        assertEquals("SIGN_ENVELOPE", intent.getStringExtra("confirmationEntryType"));
    }
}
