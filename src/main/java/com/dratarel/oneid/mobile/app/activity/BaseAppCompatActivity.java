/*
 * Shared base activity for the app's screens. attachBaseContext applies the stored language.
 * onCreate blocks screenshots unless the configuration allows them, creates the security provider
 * and helpers, and attaches the activity to the session manager. Between onResume and onPause, a
 * local receiver turns notification broadcasts into a snackbar that leads to the home page. While
 * the user is logged in, user interaction resets the session timer, and logoutUser clears the
 * token and session and restarts at the login screen. Subclasses add fingerprint handling by
 * overriding getFingerprintAuthenticationInterface and can block back navigation with
 * disableBackButton.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.dratarel.one.core.engineandmobile.consts.EntityType;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.push.OneIdFirebaseMessagingService;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;

import brarovik.appui.AppUtils;
import brarovik.dialogs.MessageDialog;
import brarovik.helpers.LocaleHelper;
import brarovik.helpers.MessageDialogHelper;
import brarovik.helpers.SharedPrefsHelper;
import brarovik.helpers.SnackbarHelper;
import brarovik.helpers.UiHelper;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Suppresses the lint warning about an activity class that is not declared in the manifest.
 */
@SuppressLint("Registered")
public class BaseAppCompatActivity extends AppCompatActivity {
    private static final String TAG = BaseAppCompatActivity.class.getSimpleName();

    /**
     * Action that mMessageReceiver listens for; senders must broadcast it through
     * LocalBroadcastManager for it to arrive.
     */
    public static final String ACTION_NAME_NOTIFICATION_RECEIVED = "notification-received";
    /**
     * Key for the language, read from secure preferences and migrated out of the default
     * preferences.
     */
    public static final String SHARED_PREF_LANGUAGE_KEY = "language";

    /**
     * Stored and returned through the fingerprint error dialog accessors; this class never shows
     * it itself.
     */
    private MessageDialog fingerprintErrorDialogSingleButton;
    private NotificationManager notificationManager;
    /**
     * messageDialogHelper, uiHelper and snackbarHelper are created in onCreate and are null before
     * it; snackbar is never assigned in this class.
     */
    protected MessageDialogHelper messageDialogHelper;
    protected UiHelper uiHelper;
    protected Snackbar snackbar;
    protected SnackbarHelper snackbarHelper;
    /**
     * Set in onCreate, so handleRemainingOTPAttempts and other users of it need onCreate to have
     * run.
     */
    protected IOneIDMobile securityProvider;
    protected IOneIDBioAuthentication fingerprintAuthentication;
    /**
     * When true, back presses are ignored and onOptionsItemSelected reports every item as handled,
     * including the up button.
     */
    protected boolean disableBackButton;

    /**
     * Created in the constructor and disposed in onDestroy; anything added to a disposed
     * CompositeDisposable is disposed immediately.
     */
    protected CompositeDisposable compositeDisposable;

    public BaseAppCompatActivity() {
        // Sets a process-wide AppCompat flag, not one for each activity, so every new instance
        // sets it again with no further effect.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Used to initialize languages and update language UI according to it
     */
    @Override
    public void attachBaseContext(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences securePrefs = SharedPrefsHelper.getSecurePrefs(context.getApplicationContext());

        // A language left in the default preferences is copied into the secure ones and removed,
        // so the move happens once; later calls read only the secure value, defaulting to "en".
        if (defaultSharedPreferences.getString(SHARED_PREF_LANGUAGE_KEY, null) != null) {
            securePrefs.edit().putString(SHARED_PREF_LANGUAGE_KEY, defaultSharedPreferences.getString(SHARED_PREF_LANGUAGE_KEY, "en")).apply();

            defaultSharedPreferences.edit().remove(SHARED_PREF_LANGUAGE_KEY).apply();
        }
        // The localized context has to be attached here, before onCreate, so the resources the
        // activity loads use that language.
        super.attachBaseContext(LocaleHelper.setLocale(context, securePrefs.getString(SHARED_PREF_LANGUAGE_KEY, "en")));
    }

    /**
     * Callbacks for fingerprint recognition; the base class gets its instance once, from
     * getFingerprintAuthenticationInterface during onCreate.
     */
    public interface IOneIDBioAuthentication {
        void onFingerprintRecognized(final IOneIDBioFingerAuthInput biometricAuthInput);

        void updateUI(boolean eventRecognized);
    }

    public IOneIDBioAuthentication getFingerprintAuthentication() {
        return fingerprintAuthentication;
    }

    public IOneIDBioAuthentication getFingerprintAuthenticationInterface() {
        // Returning null leaves fingerprintAuthentication null unless a subclass overrides this
        // method.
        return null;
    }

    public MessageDialog getFingerprintErrorDialog() {
        return fingerprintErrorDialogSingleButton;
    }

    public MessageDialogHelper getMessageDialogHelper() {
        return messageDialogHelper;
    }

    public IOneIDMobile getSecurityProvider() {
        return securityProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public NotificationManager getNotificationManager() {
        // Looked up lazily from the application context on first use and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public UiHelper getUiHelper() {
        return uiHelper;
    }

    public void handlePrintScreen() {
        // When the configuration disables screenshots, FLAG_SECURE stops screenshots and screen
        // recording of this window.
        if (!OneIdApplication.Companion.getConfig().getEnvironmentConfiguration().isEnablePrintScreen()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
    }

    public void handleRemainingOTPAttempts() {
        // The remaining-attempt count picks a message resource; only the blocked message is
        // compared by entry name, ignoring case, and routed through messageDialogHelper, while any
        // other one shows in a plain dialog.
        int resId = AppUtils.resolveCertTypeRes(securityProvider.getOTPVerificationRemainingAttempts());
        if (getResources().getResourceEntryName(resId).equalsIgnoreCase("common_error_authentication_blocked")) {
            messageDialogHelper.showMessage(resId, null);
        } else {
            MessageDialog.with(this).setMessage(resId).show();
        }
    }

    public void handleSnackBarNotifications(final View view, final String message, final boolean error) {
        // Null or empty messages show nothing; errors use the theme's snackbarErrorColor, and both
        // kinds stay for LENGTH_LONG.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (error) {
            snackbarHelper.makeStyledSnackbar(view, message, AppUtils.resolveThemeColor(R.attr.snackbarErrorColor, getTheme()), BaseTransientBottomBar.LENGTH_LONG);
        } else {
            snackbarHelper.makeSnackbar(view, message, BaseTransientBottomBar.LENGTH_LONG);
        }
    }

    public boolean isInternetConnectionTurnedOn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }
        // This checks only the transports of the active network, not whether a server is
        // reachable; a missing manager or missing capabilities give false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities == null) {
            return false;
        }
        String environmentType = OneIdApplication.Companion.getConfig().getEnvironmentConfiguration().getEnvironmentType();

        // DEV and FAT also accept a VPN transport, while other environment types accept only
        // cellular or Wi-Fi.
        if ("DEV".equals(environmentType) || "FAT".equals(environmentType)) {
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } else {
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
    }

    public int getNotificationActiveTab(final Intent intent) {
        String notificationType = intent.getStringExtra("notificationType");

        // NOTIFICATION-type intents select tab 2; any other type, or a missing extra, selects tab
        // 0. The value becomes HomepageActivity's activeTab extra.
        if (EntityType.NOTIFICATION.name().equals(notificationType)) {
            return 2;
        } else {
            return 0;
        }
    }

    public String getNotificationText(final Intent intent) {
        String notificationType = intent.getStringExtra("notificationType");

        // A missing or non-NOTIFICATION type falls back to the document_received text.
        if (EntityType.NOTIFICATION.name().equals(notificationType)) {
            return getResources().getString(R.string.notification_received);
        } else {
            return getResources().getString(R.string.document_received);
        }
    }

    public String getNotificationId(final Intent intent, final String type) {
        // The type comes from the caller, not the intent: NOTIFICATION reads idForSU, any other
        // type reads documentContextId, and either is null when the extra is absent.
        if (EntityType.NOTIFICATION.name().equals(type)) {
            return intent.getStringExtra("idForSU");
        } else {
            return intent.getStringExtra("documentContextId");
        }
    }

    /**
     * Registered only between onResume and onPause, so notifications broadcast while the activity
     * is paused never reach it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNotificationReceived(intent);
        }
    };

    public void onNotificationReceived(final Intent intent) {
        // Expects the current layout to contain a view with id snackbar_anchor to anchor the
        // snackbar.
        View view = findViewById(R.id.snackbar_anchor);

        snackbarHelper.makeSnackbarWithAction(view, getNotificationText(intent), view1 -> {
                    Intent nIntent = new Intent(this, HomepageActivity.class);
                    nIntent.putExtra("activeTab", getNotificationActiveTab(intent));
                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                    // HomepageActivity instead of stacking a new one on top.
                    nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(nIntent);
                }
                , AppUtils.resolveThemeColor(R.attr.snackbarNotificationColor, getTheme()), BaseTransientBottomBar.LENGTH_LONG);
    }

    public void startBrowserIntent(String urlToOpen) {
        // A null URL only logs a warning; if no app can view the URL, the
        // ActivityNotFoundException is caught and logged.
        if (urlToOpen == null) {
            OneIdAppLogger.INSTANCE.log("No URL provided for call intent.", Log.WARN);
            return;
        }

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            OneIdAppLogger.INSTANCE.log(TAG, e, "Opening website failed. ");
        }
    }

    public void startCallIntent(String phoneNumberString) {
        if (phoneNumberString == null) {
            OneIdAppLogger.INSTANCE.log("No number provided for call intent.", Log.WARN);
            return;
        }

        try {
            // ACTION_DIAL opens the dialer with the tel: number filled in but does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumberString));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            OneIdAppLogger.INSTANCE.log(TAG, e, "Call failed. ");
        }
    }

    public void startEMailIntent(final String receiverEmail) {
        if (receiverEmail == null) {
            OneIdAppLogger.INSTANCE.log("No email provided for call intent.", Log.WARN);
            return;
        }

        try {
            // Uri.fromParts encodes the address as the mailto scheme-specific part, so special
            // characters in it stay part of the address.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", receiverEmail, null));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (ActivityNotFoundException e) {
            OneIdAppLogger.INSTANCE.log(TAG, e, "Sending e-mail failed. ");
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void connectionErrorPositiveButtonClick() {
    }

    public void setFingerprintErrorDialog(MessageDialog fingerprintErrorDialogSingleButton) {
        this.fingerprintErrorDialogSingleButton = fingerprintErrorDialogSingleButton;
    }

    public void logoutUser(final String snackbarMessage) {
        // Clears the token and stops the session before navigating. NEW_TASK with CLEAR_TASK
        // replaces the whole task with LoginActivity, and finish ends this activity too.
        DataHolder.INSTANCE.setActiveAccessToken(null);
        OneIdApplication.Companion.getInstance().getSessionManager().stopSession();
        OneIdApplication.Companion.getInstance().getSessionManager().setUserLoggedIn(false);
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (snackbarMessage != null) {
            intent.putExtra("snackbarMessage", snackbarMessage);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before subclasses such as AboutThisAppActivity call
        // setContentView, so the secure flag is in place before any content shows.
        handlePrintScreen();
        OneIdFirebaseMessagingService.createNotificationChannel(getApplicationContext());

        securityProvider = OneIdApplication.Companion.getInstance().getSecurityProvider(this);
        // Called before uiHelper, snackbarHelper and messageDialogHelper exist, so an override can
        // use securityProvider but still sees those helpers as null.
        fingerprintAuthentication = getFingerprintAuthenticationInterface();
        uiHelper = new UiHelper(this);
        snackbarHelper = new SnackbarHelper();
        messageDialogHelper = new MessageDialogHelper(this);
        // This is the last step, so the session manager receives the activity after all its
        // helpers are set.
        OneIdApplication.Companion.getInstance().getSessionManager().attachActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription that subclasses added during the activity's life.
        compositeDisposable.dispose();
    }

    @Override
    public void onUserInteraction() {
        // Each touch or key event resets the session timer, but only while a user is logged in.
        if (OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
            OneIdApplication.Companion.getInstance().getSessionManager().resetSessionTimer();
        }
    }

    @Override
    public void onBackPressed() {
        if (disableBackButton) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // With disableBackButton true, every item, including home/up, is consumed and nothing
        // happens.
        return disableBackButton || super.onOptionsItemSelected(item);
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the result callback does nothing.
     */
    public final ActivityResultLauncher<Intent> openNetworkConnectionSettings = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
    });

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is never left registered while
        // the activity is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(ACTION_NAME_NOTIFICATION_RECEIVED)
        );
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }


}
