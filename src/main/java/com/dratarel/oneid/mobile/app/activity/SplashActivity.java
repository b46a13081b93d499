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

import brarovik.annotation.NonNullAnnotation;
import brarovik.appui.AppUtils;
import brarovik.collect.ListFactory;
import brarovik.compat.PermissionHelper;
import brarovik.config.ConfigLoader;
import brarovik.content.PermissionUtil;
import brarovik.dialog.DialogBuilder;
import brarovik.disposables.Disposable;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.helpers.SharedFileHelper;
import brarovik.helpers.SharedPrefsHelper;
import brarovik.lang.StringUtils;
import brarovik.mainthread.AppSchedulers;
import brarovik.plugins.RxErrorHandler;
import brarovik.reactive.Completable;
import brarovik.schedulers.SchedulerProvider;

/**
 * Startup order is configuration, global error handler, root check, connectivity, application
 * init, backend version check, permissions, then routing.
 */
public class SplashActivity extends BaseAppCompatActivity {

    /**
     * Request codes that onRequestPermissionsResult uses to tell the two permission requests
     * apart.
     */
    private static final int OPTIONAL_PERMISSIONS = 10;
    private static final int REQUIRED_PERMISSIONS = 20;

    /**
     * Once set, startTheApplication does not navigate. The error dialog's button then leads to
     * login.
     */
    private boolean invalidIntentParameters = false;

    private final List<String> requiredPermissions = Collections.emptyList();
    private final List<String> optionalPermissions = ListFactory.of(Manifest.permission.POST_NOTIFICATIONS);
    private boolean optionalPermissionsMissing = false;
    private boolean requiredPermissionsMissing = false;

    private void checkConnectionAndStartApplication() {

        // Application init and the version check both run only once a connection is detected. The
        // connection dialog's positive button retries this method.
        if (isInternetConnectionTurnedOn()) {
            OneIdApplication.Companion.init(this);
            checkVersionAndStartApplication();
        } else {
            messageDialogHelper.showConnectionErrorDialog();
        }

    }

    private void clearCachedFiles() {
        // Fire-and-forget. The result is not tracked and does not hold up navigation.
        Completable.fromAction(() -> SharedFileHelper.INSTANCE.clearCachedFiles(this))
                .observeOn(AppSchedulers.mainThread()).subscribeOn(SchedulerProvider.io()).subscribe();
    }

    private Intent createLoginIntent(boolean isOpenedFromPushNotification) {
        // Every route to login clears shared preferences first, including the invalid-parameter
        // dialog's route.
        SharedPrefsHelper.reset(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);

        // The keyboard flag is added only for a push-opened start with no access token.
        if (isOpenedFromPushNotification && !DataHolder.INSTANCE.hasAvailableAccessToken()) {
            intent.putExtra("showKeyboard", true);
        }

        return intent;
    }

    private void displayInvalidIntentParameterDialog() {
        DialogBuilder.with(this)
                .setMessage(R.string.invalid_intent_parameters)
                .setOnPositiveClick(() -> {
                    startActivity(createLoginIntent(true));
                    finish();
                })
                .show();
    }

    private void displayRequiredPermissionMissingDialog() {
        DialogBuilder.with(this)
                .setMessage(R.string.required_permission_missing)
                .setOnPositiveClick(this::finishAffinity)
                .show();
    }

    private void fillDocumentDetailsIntent(Intent intent, String documentContextId) {
        // An invalid id sets invalidIntentParameters, but filling continues. Navigation is stopped
        // later in startTheApplication.
        validateId(documentContextId);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("documentContextId", documentContextId);
        intent.putExtra("openedFromPushNotification", true);

        try {
            // A name that matches no ConfirmationEntryType constant throws
            // IllegalArgumentException and marks the parameters invalid.
            intent.putExtra("confirmationEntryType",
                    ConfirmationEntryType.valueOf(getIntent().getStringExtra("confirmationEntryType")).name());
        } catch (IllegalArgumentException exception) {
            invalidIntentParameters = true;
            displayInvalidIntentParameterDialog();
        }
    }

    private void fillNotificationIntent(Intent intent, String idForSU) {
        validateId(idForSU);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("idForSU", idForSU);
        intent.putExtra("openedFromPushNotification", true);
    }

    private void fillThirdPartyDocumentDetailsIntent(Intent intent, String documentContextId) {
        fillDocumentDetailsIntent(intent, documentContextId);
        // Copied from the incoming intent unchanged. A missing extra is copied as null.
        intent.putExtra("packageName",
                this.getIntent().getStringExtra("packageName"));
        intent.putExtra("URLScheme",
                this.getIntent().getStringExtra("URLScheme"));
        intent.putExtra("actionName",
                this.getIntent().getStringExtra("actionName"));
    }

    private boolean isNotificationRequest(Intent intent) {

        // Either id being non-empty counts as a push-notification request.
        return StringUtils.hasValue(intent.getStringExtra("documentContextId")) ||
                StringUtils.hasValue(intent.getStringExtra("idForSU"));

    }

    private void requestPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();

        for (String permission : requiredPermissions) {
            if (PermissionUtil.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // This local list hides the field of the same name and holds only the optional permissions
        // not yet granted.
        List<String> optionalPermissions = new ArrayList<>();
        for (String permission : this.optionalPermissions) {
            if (PermissionUtil.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                optionalPermissions.add(permission);
            }
        }

        // The missing flags are set before requesting, so the permission callback knows whether
        // the other request is still pending.
        if (permissionsToRequest.size() > 0) {
            requiredPermissionsMissing = true;
            PermissionHelper.requestPermissions(this, permissionsToRequest.toArray(new String[0]), REQUIRED_PERMISSIONS);
        }

        if (optionalPermissions.size() > 0) {
            optionalPermissionsMissing = true;
            PermissionHelper.requestPermissions(this, optionalPermissions.toArray(new String[0]), OPTIONAL_PERMISSIONS);
        }

        // With nothing missing the app starts here. Otherwise it starts from
        // onRequestPermissionsResult.
        if (!optionalPermissionsMissing && !requiredPermissionsMissing) {
            startTheApplication();
        }
    }

    private void startTheApplication() {

        Intent intentToStartActivityFrom;
        boolean isOpenedFromPushNotification;

        // An inactive SDK always goes to language setup, whatever extras the intent carries.
        if (securityProvider.getOneIDSDKStatus() == OneIDSDKStatus.ACTIVE) {

            AppUtils.setConfig(OneIdApplication.Companion.getLanguageProvider().getLocaleForCurrentLanguage(this));
            String intentDocumentContextId = getIntent().getStringExtra("documentContextId");
            String intentNotificationId = getIntent().getStringExtra("idForSU");

            // Precedence is third-party document, then a known document id, then a known
            // notification id, then login. Every non-login route needs an access token.
            if (!TextUtils.isEmpty(intentDocumentContextId)
                    && DataHolder.INSTANCE.hasAvailableAccessToken()
                    && getIntent().getBooleanExtra("isTPAIntent", false)) {
                intentToStartActivityFrom = new Intent(this, ThirdPartyDocumentDetailsActivity.class);
                fillThirdPartyDocumentDetailsIntent(intentToStartActivityFrom, intentDocumentContextId);
            } else if (!TextUtils.isEmpty(intentDocumentContextId)
                    && DataHolder.INSTANCE.hasAvailableAccessToken()
                    && SharedPrefsHelper.isKnownId(getApplicationContext(), intentDocumentContextId)) {
                intentToStartActivityFrom = new Intent(this, DocumentDetailsActivity.class);
                fillDocumentDetailsIntent(intentToStartActivityFrom, intentDocumentContextId);
            } else if (!TextUtils.isEmpty(intentNotificationId)
                    && DataHolder.INSTANCE.hasAvailableAccessToken()
                    && SharedPrefsHelper.isKnownId(getApplicationContext(), intentNotificationId)) {
                intentToStartActivityFrom = new Intent(this, NotificationDetailsActivity.class);
                fillNotificationIntent(intentToStartActivityFrom, intentNotificationId);
            } else {
                isOpenedFromPushNotification = isNotificationRequest(getIntent());
                intentToStartActivityFrom = createLoginIntent(isOpenedFromPushNotification);
            }
        } else {
            intentToStartActivityFrom = new Intent(this, SetLanguageActivity.class);
        }

        // The fill methods above run before this check, so an invalid id or entry type stops
        // navigation here.
        if (!invalidIntentParameters) {
            clearCachedFiles();
            startActivity(intentToStartActivityFrom);
            finish();
        }

    }

    private void validateId(String id) {
        // An id is rejected only when both format checks fail. Passing either one is enough.
        if (!StringUtils.isValidIdFormat(id) && !AppUtils.isValidId(id)) {
            invalidIntentParameters = true;
            displayInvalidIntentParameterDialog();
        }
    }

    public void checkVersionAndStartApplication() {
        // Permissions are requested only after the backend accepts the app and SDK versions. On
        // error the splash stays with an error dialog.
        Disposable observable = Completable.fromAction(
                () -> securityProvider.checkIfAppAndSDKVersionsSupportedByBackend()
        ).subscribeOn(SchedulerProvider.io())
                .observeOn(AppSchedulers.mainThread())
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

        switch (requestCode) {
            case 0:
                recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            OneIdApplication.Companion.setConfiguration(ConfigLoader.load(this));

            // errors reaching the global handler are ignored
            RxErrorHandler.setErrorHandler(throwable -> {

            });

            // This check throws when the device is detected as compromised.
            securityProvider.checkForRoot();

            checkConnectionAndStartApplication();
        } catch (OneIDDeviceCompromisedException exception) {
            OneIdAppLogger.INSTANCE.log(exception, "Device compromised - rooted");
            ErrorDialogHelper.handleCompromisedDevice(this, exception);
        } catch (OneIDSDKException exception) {
            ErrorDialogHelper.handleError(this, exception);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNullAnnotation String[] permissions, @NonNullAnnotation int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case OPTIONAL_PERMISSIONS:
                // The optional request's result always continues the start, whether or not the
                // permission was granted.
                startTheApplication();
                break;
            case REQUIRED_PERMISSIONS:
                boolean permissionsNotGranted = Arrays.stream(grantResults).anyMatch(i -> i == PackageManager.PERMISSION_DENIED);
                if (permissionsNotGranted) {
                    displayRequiredPermissionMissingDialog();
                } else if (!optionalPermissionsMissing) {
                    startTheApplication();
                }
        }
    }

}
