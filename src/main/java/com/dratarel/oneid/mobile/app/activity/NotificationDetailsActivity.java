/*
 * Loads one notification by the id passed in the intent each time the activity starts and shows
 * its first message as HTML with clickable links. If that message's status is still SENT_TO_USER,
 * it also sends a read confirmation. The fetch and the confirmation run on the io scheduler and
 * deliver results on the main thread, and their disposables go into the shared
 * compositeDisposable. While the screen is visible, resuming clears every shown notification
 * together with the stored ids. A notification arriving here shows a snackbar whose action routes
 * to the homepage, another details screen or document details.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dratarel.one.core.engineandmobile.consts.EntityType;
import com.dratarel.one.core.engineandmobile.consts.NotificationStatus;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.NotificationHeaderView;

import brarovik.config.ConfigLoader;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.helpers.SharedPrefsHelper;
import brarovik.signing2.Notification2;
import brarovik.appui.AppUtils;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NotificationDetailsActivity extends BaseAppCompatActivity {

    /**
     * Read from the intent in onCreate and false when the extra is absent; it decides where back
     * navigation leads.
     */
    private boolean openedFromPushNotification;
    private String notificationId;
    /**
     * Assigned only by a successful fetch, and displayDocument runs only after that assignment, so
     * it never sees null here.
     */
    private Notification2 notificationData;

    /**
     * Only the first entry of getNotifications is shown or checked. If the list is empty, the
     * message view keeps its layout visibility and no confirmation is sent.
     */
    private void displayDocument() {
        NotificationHeaderView notificationHeaderView = findViewById(R.id.notification_header);
        notificationHeaderView.setNotificationData(notificationData);

        final TextView textView = findViewById(R.id.notification_message);
        if (!notificationData.getNotifications().isEmpty()) {
            textView.setText(Html.fromHtml(notificationData.getNotifications().get(0).getMessage(),
                    Html.FROM_HTML_MODE_LEGACY));
            // Without LinkMovementMethod, links in the HTML text would render but would not
            // respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setVisibility(View.VISIBLE);

            // check status and send request to change it
            if (NotificationStatus.SENT_TO_USER.name().equals(notificationData.getNotifications().get(0).getStatus())) {
                // getDocumentData runs on every onStart, so the confirmation is sent again on each
                // start for as long as the fetched status is still SENT_TO_USER.
                sendNotificationConfirmation();
            }
        }
    }

    private void getDocumentData() {
        uiHelper.showProgress();
        Disposable disposable = Single.fromCallable(() -> securityProvider.getNotification(notificationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, error) -> {
                    uiHelper.hideProgress();
                    if (error == null) {
                        notificationData = result;
                        displayDocument();
                    } else {
                        ErrorDialogHelper.handleError(this, error);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void sendNotificationConfirmation() {
        uiHelper.showProgress();
        Disposable disposable = Completable.fromAction(() -> securityProvider.confirmNotificationReading(notificationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uiHelper::hideProgress, this::onError);

        compositeDisposable.add(disposable);
    }

    private void onError(Throwable error) {
        uiHelper.hideProgress();
        if (error != null) {
            ErrorDialogHelper.handleError(this, error);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push with nobody logged in, back leads to login instead of the
        // previous screen. finish() is called so this screen is not left underneath.
        if (openedFromPushNotification && !OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A process started fresh from a push may have no config loaded yet. It is loaded here,
        // and the locale for the current language is passed to AppUtils before the layout is
        // inflated.
        if (OneIdApplication.Companion.getConfig() == null) {
            OneIdApplication.Companion.setConfig(ConfigLoader.load(this));
            AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(this));
        }

        setContentView(R.layout.activity_notification_details);

        notificationId = getIntent().getStringExtra("idForSU");
        openedFromPushNotification = getIntent().getBooleanExtra("openedFromPushNotification", false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.notification_details_title));
        }
    }

    @Override
    public void onNotificationReceived(Intent intent) {
        View rootView = findViewById(R.id.root_layout);
        String message = getNotificationText(intent);
        snackbar = snackbarHelper.makeSnackbarWithAction(rootView, message, v -> {
            String notificationType = intent.getStringExtra("notificationType");
            Intent push;
            // A logged-in user goes to the homepage with the tab derived from the notification.
            // Otherwise, the NOTIFICATION type opens a new details screen, and any other type
            // opens document details, both marked as opened from a push.
            if (OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
                push = new Intent(this, HomepageActivity.class);
                push.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                push.putExtra("activeTab", getNotificationActiveTab(intent));
            } else if (EntityType.NOTIFICATION.name().equals(notificationType)) {
                push = new Intent(this, NotificationDetailsActivity.class);
                push.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                push.putExtra("idForSU", getNotificationId(intent, notificationType));
                push.putExtra("openedFromPushNotification", true);
            } else {
                push = new Intent(this, DocumentDetailsActivity.class);
                push.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                push.putExtra("documentContextId", getNotificationId(intent, notificationType));
                push.putExtra("confirmationEntryType", intent.getStringExtra("confirmationEntryType"));
                push.putExtra("openedFromPushNotification", true);
            }
            startActivity(push);
            // The current details screen is closed after the new one is launched, so only the
            // target stays on the stack.
            finish();
        }, ContextCompat.getColor(this, R.color.snackbar_color), 0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item is treated as back unless disableBackButton is set, and the item is
        // reported as handled either way.
        if (!disableBackButton) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManager notificationManager = getNotificationManager();
        // dismiss notifications when this activity comes to the top of the stack
        if (notificationManager != null) {
            // All notifications and the stored notification ids are cleared together, and only
            // when a manager is available, so the two stay in step.
            notificationManager.cancelAll();
            SharedPrefsHelper.clearNotificationIds(getApplicationContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching in onStart reloads the notification each time the screen becomes visible again,
        // not only on first creation.
        getDocumentData();
    }
}
