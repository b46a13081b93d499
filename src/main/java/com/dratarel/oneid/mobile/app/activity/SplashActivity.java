/*
 * Gates app startup and routes to the first real screen. onCreate loads the configuration and runs
 * the root check, then checks connectivity and initializes the application.
 * checkVersionAndStartApplication then asks the backend on an IO thread whether the app and SDK
 * versions are supported. On success, requestPermissions either calls startTheApplication at once
 * or leaves that to onRequestPermissionsResult. startTheApplication chooses between language
 * setup, a document or notification detail screen reached from a push, and login. A shared
 * invalidIntentParameters flag stops that launch and shows a dialog that leads to login instead.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.exception.OneIDDeviceCompromisedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import brarovik.appui.AppUtils;
import brarovik.config.ConfigLoader;
import brarovik.dialogs.MessageDialog;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.helpers.ShareFileCache;
import brarovik.helpers.SharedPrefsHelper;
import brarovik.lang.StringUtils;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseAppCompatActivity {

    /**
     * Request codes that tell the two permission callbacks apart in onRequestPermissionsResult.
     */
    private static final int OPTIONAL_PERMISSIONS = 10;
    private static final int REQUIRED_PERMISSIONS = 20;

    private boolean invalidIntentParameters = false;

    /**
     * The required list is empty, so only the optional notification permission can actually be
     * requested.
     */
    private final List<String> requiredPermissions = Collections.emptyList();
    private final List<String> optionalPermissions = Collections.singletonList(Manifest.permission.POST_NOTIFICATIONS);
    /**
     * Set when a request is issued; onRequestPermissionsResult reads the optional flag to avoid
     * starting twice.
     */
    private boolean optionalPermissionsMissing = false;
    private boolean requiredPermissionsMissing = false;

    /**
     * Without a connection a dialog is shown, and its positive button calls this method again
     * through connectionErrorPositiveButtonClick. With a connection the application is initialized
     * before the version check runs.
     */
    private void checkConnectionAndStartApplication() {

        if (isInternetConnectionTurnedOn()) {
            OneIdApplication.Companion.init(this);
            checkVersionAndStartApplication();
        } else {
            messageDialogHelper.showConnectionErrorDialog();
        }

    }

    /**
     * Cleans old share files on an IO thread without keeping the subscription. An error reaches
     * the RxJava global handler that onCreate installs.
     */
    private void clearCachedFiles() {
        Completable.fromAction(() -> ShareFileCache.cleanOldFiles(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Always clears the stored notification ids. The login screen is asked to show the keyboard
     * only for a push launch when no access token is available.
     */
    private Intent createLoginIntent(boolean isOpenedFromPushNotification) {
        SharedPrefsHelper.clearNotificationIds(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);

        if (isOpenedFromPushNotification && !DataHolder.INSTANCE.hasAvailableAccessToken()) {
            intent.putExtra("showKeyboard", true);
        }

        return intent;
    }

    /**
     * The dialog's button opens login as a push launch and closes the splash screen.
     */
    private void displayInvalidIntentParameterDialog() {
        MessageDialog.with(this)
                .setMessage(R.string.invalid_intent_parameters)
                .setOnPositiveClick(() -> {
                    startActivity(createLoginIntent(true));
                    finish();
                })
                .show();
    }

    /**
     * finishAffinity closes this task's activities, so the app stops without the required
     * permissions.
     */
    private void displayRequiredPermissionMissingDialog() {
        MessageDialog.with(this)
                .setMessage(R.string.required_permission_missing)
                .setOnPositiveClick(this::finishAffinity)
                .show();
    }

    /**
     * An id that fails validation sets the flag and shows the dialog, but the intent is still
     * filled. The confirmationEntryType extra must be an exact enum constant name. A missing value
     * makes valueOf throw NullPointerException, and an unknown name such as "FOO" throws
     * IllegalArgumentException; either case also blocks the launch. The task flags start the
     * detail screen in a fresh task.
     */
    private void fillDocumentDetailsIntent(Intent intent, String documentContextId) {
        validateId(documentContextId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("documentContextId", documentContextId);
        intent.putExtra("openedFromPushNotification", true);

        try {
            intent.putExtra("confirmationEntryType",
                    ConfirmationEntryType.valueOf(getIntent().getStringExtra("confirmationEntryType")).name());
        } catch (IllegalArgumentException | NullPointerException exception) {
            invalidIntentParameters = true;
            displayInvalidIntentParameterDialog();
        }
    }

    private void fillNotificationIntent(Intent intent, String idForSU) {
        validateId(idForSU);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("idForSU", idForSU);
        intent.putExtra("openedFromPushNotification", true);
    }

    /**
     * Copies the calling app's package name, URL scheme and action name; absent extras are stored
     * as null.
     */
    private void fillThirdPartyDocumentDetailsIntent(Intent intent, String documentContextId) {
        fillDocumentDetailsIntent(intent, documentContextId);
        intent.putExtra("packageName",
                this.getIntent().getStringExtra("packageName"));
        intent.putExtra("URLScheme",
                this.getIntent().getStringExtra("URLScheme"));
        intent.putExtra("actionName",
                this.getIntent().getStringExtra("actionName"));
    }

    /**
     * A launch counts as push-triggered when either a document context id or a notification id
     * extra has a value.
     */
    private boolean isNotificationRequest(Intent intent) {

        return StringUtils.hasValue(intent.getStringExtra("documentContextId")) ||
                StringUtils.hasValue(intent.getStringExtra("idForSU"));

    }

    /**
     * Only permissions not yet granted are requested; the local list shadows the field of the same
     * name. If nothing is missing the app starts at once, otherwise startup waits for
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();

        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        List<String> optionalPermissions = new ArrayList<>();
        for (String permission : this.optionalPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                optionalPermissions.add(permission);
            }
        }

        if (permissionsToRequest.size() > 0) {
            requiredPermissionsMissing = true;
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), REQUIRED_PERMISSIONS);
        }

        if (optionalPermissions.size() > 0) {
            optionalPermissionsMissing = true;
            ActivityCompat.requestPermissions(this, optionalPermissions.toArray(new String[0]), OPTIONAL_PERMISSIONS);
        }

        if (!optionalPermissionsMissing && !requiredPermissionsMissing) {
            startTheApplication();
        }
    }

    /**
     * An SDK that is not ACTIVE always goes to language setup. When it is active, the branches are
     * tried in order: a third-party document with an access token, a stored document id, a stored
     * notification id, and otherwise login. Because && short-circuits, consumeNotificationId runs
     * only when the id is non-empty and a token exists. The third-party branch never consumes an
     * id.
     */
    private void startTheApplication() {

        Intent intentToStartActivityFrom;
        boolean isOpenedFromPushNotification;

        if (securityProvider.getOneIDSDKStatus() == OneIDSDKStatus.ACTIVE) {

            AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(this));
            String intentDocumentContextId = getIntent().getStringExtra("documentContextId");
            String intentNotificationId = getIntent().getStringExtra("idForSU");

            if (!TextUtils.isEmpty(intentDocumentContextId)
                    && DataHolder.INSTANCE.hasAvailableAccessToken()
                    && getIntent().getBooleanExtra("isTPAIntent", false)) {
                intentToStartActivityFrom = new Intent(this, ThirdPartyDocumentDetailsActivity.class);
                fillThirdPartyDocumentDetailsIntent(intentToStartActivityFrom, intentDocumentContextId);
            } else if (!TextUtils.isEmpty(intentDocumentContextId)
                    && DataHolder.INSTANCE.hasAvailableAccessToken()
                    && SharedPrefsHelper.consumeNotificationId(getApplicationContext(), intentDocumentContextId)) {
                intentToStartActivityFrom = new Intent(this, DocumentDetailsActivity.class);
                fillDocumentDetailsIntent(intentToStartActivityFrom, intentDocumentContextId);
            } else if (!TextUtils.isEmpty(intentNotificationId)
                    && DataHolder.INSTANCE.hasAvailableAccessToken()
                    && SharedPrefsHelper.consumeNotificationId(getApplicationContext(), intentNotificationId)) {
                intentToStartActivityFrom = new Intent(this, NotificationDetailsActivity.class);
                fillNotificationIntent(intentToStartActivityFrom, intentNotificationId);
            } else {
                isOpenedFromPushNotification = isNotificationRequest(getIntent());
                intentToStartActivityFrom = createLoginIntent(isOpenedFromPushNotification);
            }
        } else {
            intentToStartActivityFrom = new Intent(this, SetLanguageActivity.class);
        }

        // If validation failed nothing is launched here; the invalid-parameters dialog leads to
        // login instead.
        if (!invalidIntentParameters) {
            clearCachedFiles();
            startActivity(intentToStartActivityFrom);
            finish();
        }

    }

    /**
     * An id is rejected only when it fails both the id-format check and the UUID check.
     */
    private void validateId(String id) {
        if (!StringUtils.isValidIdFormat(id) && !AppUtils.isValidUuid(id)) {
            invalidIntentParameters = true;
            displayInvalidIntentParameterDialog();
        }
    }

    /**
     * A supported version continues to the permission requests on the main thread. Any failure
     * only shows the error dialog, and startup stops there.
     */
    public void checkVersionAndStartApplication() {
        Disposable observable = Completable.fromAction(
                () -> securityProvider.checkIfAppAndSDKVersionsSupportedByBackend()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> requestPermissions(),
                        throwable -> {
                            ErrorDialogHelper.handleError(SplashActivity.this, throwable);
                        }

                );

        compositeDisposable.add(observable);
    }

    @Override
    public void connectionErrorPositiveButtonClick() {
        checkConnectionAndStartApplication();
    }

    @Override
    public void handlePrintScreen() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 is handled, and it restarts this activity through recreate.
        switch (requestCode) {
            case 0:
                recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The configuration is loaded before the connection check because startup reads it
            // later, for example for the locale.
            OneIdApplication.Companion.setConfig(ConfigLoader.load(this));

            // errors reaching the global handler are ignored
            RxJavaPlugins.setErrorHandler(throwable -> {

            });

            // A rooted device throws OneIDDeviceCompromisedException, which is logged and shown,
            // and the connection check is skipped. Any other SDK exception shows the generic error
            // dialog.
            securityProvider.checkForRoot();

            checkConnectionAndStartApplication();
        } catch (OneIDDeviceCompromisedException exception) {
            OneIdAppLogger.INSTANCE.log(exception, "Device compromised - rooted");
            ErrorDialogHelper.showDeviceCompromised(this, exception);
        } catch (OneIDSDKException exception) {
            ErrorDialogHelper.handleError(this, exception);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // The app starts after the optional request whether or not it was granted.
            case OPTIONAL_PERMISSIONS:
                startTheApplication();
                break;
            case REQUIRED_PERMISSIONS:
                // An empty result array, as from a cancelled request, contains no denial and so
                // counts as granted. When all are granted the app starts here only if no optional
                // request is pending; otherwise the optional result starts it.
                boolean permissionsNotGranted = Arrays.stream(grantResults).anyMatch(i -> i == PackageManager.PERMISSION_DENIED);
                if (permissionsNotGranted) {
                    displayRequiredPermissionMissingDialog();
                } else if (!optionalPermissionsMissing) {
                    startTheApplication();
                }
        }
    }

}
