/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. A message with data is
 * either rebroadcast in-app while the session reports the app open, or posted as a system
 * notification whose tap opens SplashActivity with the message's context id and entity type. Both
 * paths map the data into intent extras through the same helper. createNotificationChannel must
 * run on API 26 and above before notifications can appear on the channel the builders use. A
 * refreshed token is saved through the SDK's security provider on an IO thread once provisioning
 * has started.
 */
package com.dratarel.oneid.mobile.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratarel.one.core.engineandmobile.consts.EntityType;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.SplashActivity;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;

import brarovik.helpers.SharedPrefsHelper;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OneIdFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "OneIdFirebaseMessagingService";

    /**
     * Single channel definition: the id keys the notification channel, while the enum constant's
     * name is used as the visible channel name.
     */
    public enum HalNotificationChannel {
        NOTIFICATIONS("HalNotifications", "Application notifications");
        
        private String description;
        private String id;

        HalNotificationChannel(String id, String description) {
            this.id = id;
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }

        public String getId() {
            return this.id;
        }
    }

    private Intent constructIntentFromMessage(Intent intent, RemoteMessage remoteMessage) {
        // valueOf throws IllegalArgumentException for an unknown entity-type and
        // NullPointerException when the key is missing.
        EntityType valueOf = EntityType.valueOf(remoteMessage.getData().get("entity-type"));
        // NOTIFICATION puts the context id under idForSU; SIGN_ENVELOPE_GROUP and every other type
        // put it under documentContextId with a matching confirmation entry type, so any non-group
        // type is treated as a single envelope.
        if (EntityType.NOTIFICATION == valueOf) {
            intent.putExtra("idForSU", remoteMessage.getData().get("context-id"));
        } else if (EntityType.SIGN_ENVELOPE_GROUP == valueOf) {
            intent.putExtra("documentContextId", remoteMessage.getData().get("context-id"));
            intent.putExtra("confirmationEntryType", ConfirmationEntryType.SIGN_ENVELOPE_GROUP.name());
        } else {
            intent.putExtra("documentContextId", remoteMessage.getData().get("context-id"));
            intent.putExtra("confirmationEntryType", ConfirmationEntryType.SIGN_ENVELOPE.name());
        }
        // The enum itself is stored as a Serializable extra, while the in-app path also adds the
        // raw string as notificationType.
        intent.putExtra("entity-type", valueOf);
        return intent;
    }

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26, so older devices skip this and rely on builder priority
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            String id = HalNotificationChannel.NOTIFICATIONS.getId();
            String name = HalNotificationChannel.NOTIFICATIONS.name();
            String description = HalNotificationChannel.NOTIFICATIONS.getDescription();
            // 4 = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel createNotificationChannel = new NotificationChannel(id, name, 4);
            createNotificationChannel.setDescription(description);
            ((NotificationManager) context.getSystemService(NotificationManager.class)).createNotificationChannel(createNotificationChannel);
        }
    }

    @RequiresApi(api = 26)
    private Notification sendNotification(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        Notification.Builder builder = new Notification.Builder(this, HalNotificationChannel.NOTIFICATIONS.getId());
        builder.setGroup(getGroupId());
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(body);
        // The pattern waits 100 ms, then vibrates for 250 ms.
        builder.setVibrate(new long[]{100, 250});
        builder.setDefaults(1);
        builder.setContentIntent(buildNotificationIntent(remoteMessage));
        // The notification is dismissed when tapped.
        builder.setAutoCancel(true);
        return builder.build();
    }

    /**
     * Same content as sendNotification but built with NotificationCompat, which sets priority
     * since there is no channel importance below API 26.
     */
    private Notification sendNotificationOld(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HalNotificationChannel.NOTIFICATIONS.getId());
        builder.setPriority(2);
        builder.setGroup(getGroupId());
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setVibrate(new long[]{100, 250});
        builder.setDefaults(1);
        builder.setContentIntent(buildNotificationIntent(remoteMessage));
        builder.setAutoCancel(true);
        return builder.build();
    }

    public PendingIntent buildNotificationIntent(RemoteMessage remoteMessage) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Side effect: the message's context id is recorded in shared preferences each time a
        // notification intent is built.
        SharedPrefsHelper.addNotificationId(getApplicationContext(), remoteMessage.getData().get("context-id"));
        Intent constructIntentFromMessage = constructIntentFromMessage(new Intent(this, SplashActivity.class), remoteMessage);
        // The tapped notification also carries the body and a flag marking the launch as coming
        // from a push.
        constructIntentFromMessage.putExtra("body", remoteMessage.getData().get("body"));
        constructIntentFromMessage.putExtra("openedFromPushNotification", true);
        stackBuilder.addNextIntent(constructIntentFromMessage);
        if (Build.VERSION.SDK_INT >= 31) {
            // FLAG_ONE_SHOT | FLAG_UPDATE_CURRENT | FLAG_MUTABLE
            return stackBuilder.getPendingIntent(remoteMessage.hashCode(), 1241513984);
        }
        // FLAG_ONE_SHOT | FLAG_UPDATE_CURRENT
        return stackBuilder.getPendingIntent(remoteMessage.hashCode(), 1207959552);
    }

    public String getGroupId() {
        try {
            // Every notification shares one group named after the app's own package; "" is
            // returned if the lookup fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            OneIdAppLogger.INSTANCE.log(TAG, "Package name not found: " + e, 3);
            return "";
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages without a data payload are ignored.
        if (remoteMessage.getData().size() == 0) {
            return;
        }
        // While the app is open the message is forwarded in-app instead of shown as a notification
        if (OneIdApplication.Companion.getInstance().getSessionManager().isAppOpen()) {
            // This in-app path is outside the try block, so a failure in
            // constructIntentFromMessage is not caught here.
            Intent constructIntentFromMessage = constructIntentFromMessage(new Intent("notification-received"), remoteMessage);
            constructIntentFromMessage.putExtra("notificationType", remoteMessage.getData().get("entity-type"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(constructIntentFromMessage);
            return;
        }
        try {
            int hashCode = remoteMessage.hashCode();
            // "notification" is the value of Context.NOTIFICATION_SERVICE.
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            // API 26 itself still takes the NotificationCompat path; only later versions use the
            // platform builder.
            notificationManager.notify(hashCode, Build.VERSION.SDK_INT <= 26 ? sendNotificationOld(remoteMessage) : sendNotification(remoteMessage));
        } catch (Exception e) {
            // Any failure, including a bad entity-type, is logged and the message dropped.
            OneIdAppLogger.INSTANCE.log(TAG, e, "Error onMessageReceived");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        OneIdAppLogger.INSTANCE.log(TAG, "Refreshed token", 3);
        if (token != null) {
            final IOneIDMobile securityProvider = OneIdApplication.Companion.getInstance().getSecurityProvider(this);
            // Until provisioning has started there is nothing to attach the token to, so it is not
            // saved.
            if (securityProvider.getOneIDSDKStatus() == OneIDSDKStatus.PROVISIONING_NOT_STARTED) {
                return;
            }
            // The save runs on an IO thread; subscribe is called without callbacks, so completion
            // is not observed here.
            Completable.fromAction(() -> securityProvider.savePushNotificationId(token)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        }
    }
}
