/*
 * Turns failures from the SDK and the network into user-facing dialogs, and sometimes a follow-up
 * action such as going back, logging out or closing the task. handleError first tries
 * handleCommonError, which logs the throwable, checks a fixed series of exception types and then
 * falls through to handleNetworkError. Next it tries handleBackEndStatus, and only then shows a
 * generic message. Each handle method returns true once it has shown a dialog or acted, so the
 * caller stops there. Dialogs are built with MessageDialog, and some close listeners move the user
 * on.
 */
package brarovik.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;
import com.dratarel.oneid.mobile.sdk.exception.FrontEndStatusCode;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAppVersionNotSupportedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDAuthException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDBadRequestException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDConnectionException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDDeviceCompromisedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDEnrollmentException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDInternalServerException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSSLException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDUnauthorizedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdEmailMissingException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdFileContentInvalidException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdImportFileException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdOverlappingSignatureException;
import com.dratarel.oneid.mobile.sdk.exception.OneIdVirusInDocumentException;

import java.net.SocketTimeoutException;
import java.util.Locale;

import javax.net.ssl.SSLException;

import brarovik.appui.AppUtils;
import brarovik.dialogs.ButtonStyle;
import brarovik.dialogs.MessageDialog;

public final class ErrorDialogHelper {

    public static void updateApp(final Context context) {
        openPlayStore(context);
    }

    /**
     * With an HTTP status code the code is formatted into the error_connection_code template;
     * without one the plain connection message is shown.
     */
    public static void showConnectionError(OneIDConnectionException e, final Activity activity) {
        if (e.getHttpStatusCode() != null) {
            String noConnectionWithHttpError = activity.getResources().getString(R.string.error_connection_code);
            showMessage(
                    activity,
                    String.format(Locale.getDefault(), noConnectionWithHttpError, e.getHttpStatusCode()));
        } else {
            showMessage(activity, activity.getResources().getString(R.string.error_connection));
        }
    }

    public static void showMessage(final Activity activity, final String message) {
        MessageDialog.with(activity)
                .setMessage(message)
                .show();
    }

    /**
     * Closing the dialog calls onBackPressed, so dismissing it also leaves the current screen.
     */
    public static void showMessageThenGoBack(final Activity activity, final String message) {
        MessageDialog.with(activity)
                .setMessage(message)
                .setOnCloseListener(
                        new MessageDialog.OnCloseListener() {
                            @Override
                            public void onClose() {
                                activity.onBackPressed();
                            }
                        })
                .show();
    }

    public static void showDeviceCompromised(Activity activity, OneIDDeviceCompromisedException e) {
        String message;

        // A missing or UNKNOWN front-end code gives the plain compromised-device text. Any other
        // code has its sign flipped before formatting, so a getErrorCode() of -5 would be shown as
        // 5.
        if (e.getFrontEndStatusCode() == null || e.getFrontEndStatusCode().equals(FrontEndStatusCode.UNKNOWN)) {
            message = activity.getResources().getString(R.string.error_device_compromised);
        } else {
            String extendedStatus = activity.getResources().getString(R.string.error_device_compromised_code);
            message = String.format(Locale.getDefault(), extendedStatus, -1 * e.getFrontEndStatusCode().getErrorCode());
        }
        MessageDialog.with(activity)
                .setMessage(message)
                .setOnCloseListener(() -> lockDrawer(activity))
                .show();
    }

    public static void showFatalError(Activity activity) {
        MessageDialog.with(activity)
                .setMessage(R.string.error_unauthorized)
                .setOnCloseListener(activity::finishAffinity)
                .show();
    }

    /**
     * Blocking update prompt that cannot be cancelled. The positive button opens the store
     * listing, the negative one finishes the activity, and a cancel would go back.
     */
    public static void showVersionNotSupported(Activity activity) {
        MessageDialog.with(activity)
                .setButtonStyle(ButtonStyle.PRIMARY)
                .setTitle(R.string.app_update_title)
                .setMessage(R.string.app_update_message)
                .setPositiveText(R.string.app_update_button)
                .setListener(new MessageDialog.Listener() {
                    @Override
                    public void onButtonNegativeClicked() {
                        activity.finish();
                    }

                    @Override
                    public void onButtonPositiveClicked() {
                        updateApp(activity);
                    }

                    @Override
                    public void onDialogCanceled() {
                        activity.onBackPressed();
                    }
                }).setCancelable(false)
                .show();
    }

    public static void handleError(@NonNull BaseAppCompatActivity activity, @NonNull Throwable e) {
        // Order matters: common errors first, then known back-end status codes. On that path a
        // certificate dialog goes back when it finishes.
        if (ErrorDialogHelper.handleCommonError(activity, e))
            return;
        if (handleBackEndStatus(activity, e, activity::onBackPressed))
            return;
        // SDK exceptions are formatted by AppUtils from the code template, with the generic text
        // passed as a fallback. Any other throwable gets the generic text directly.
        String errorMessage = e instanceof OneIDSDKException ? AppUtils.formatErrorMessage((OneIDSDKException) e, activity.getResources().getString(R.string.error_generic_code), activity.getResources().getString(R.string.error_generic)) : activity.getResources().getString(R.string.error_generic);
        showMessage(activity, errorMessage);
    }

    /** A picked file that could not be imported: common errors as usual, else the import message. */
    public static void handleImportError(@NonNull BaseAppCompatActivity activity, @NonNull Throwable e) {
        if (!handleCommonError(activity, e))
            showMessage(activity, activity.getString(R.string.import_document_error));
    }

    /**
     * Only OneIDSDKException instances with a non-null back-end code are inspected, and only four
     * codes are handled. Blocked and cancelled certificates share one message. For
     * NOT_EXPECTED_APPLICATION a plain dialog is shown and onFinish is not run. Every other case
     * returns false so the caller can keep going.
     */
    public static boolean handleBackEndStatus(@NonNull BaseAppCompatActivity activity, @NonNull Throwable e, @NonNull Runnable onFinish) {
        if (e instanceof OneIDSDKException && ((OneIDSDKException) e).getBackEndStatusCode() != null) {
            OneIDSDKException oe = (OneIDSDKException) e;
            switch (oe.getBackEndStatusCode()) {
                case CLOUD_CERTIFICATE_BLOCKED:
                case CLOUD_CERTIFICATE_CANCELLED:
                    activity.getMessageDialogHelper().showMessage(R.string.error_certificate_blocked, onFinish);
                    return true;
                case CLOUD_CERTIFICATE_EXPIRED:
                    activity.getMessageDialogHelper().showMessage(R.string.error_certificate_expired, onFinish);
                    return true;
                case SIGNER_USER_KEY_NOT_FOUND:
                    activity.getMessageDialogHelper().showMessage(R.string.error_signer_key_not_found, onFinish);
                    return true;
                case NOT_EXPECTED_APPLICATION:
                    showMessage(activity, activity.getString(R.string.error_unexpected_application));
                    return true;
            }
        }
        return false;
    }

    public static boolean handleCommonError(@NonNull BaseAppCompatActivity activity, @NonNull Throwable e) {
        // Every throwable passed in is logged, wrapped in a new Exception, before any type check,
        // so errors that end up unhandled are logged too.
        OneIdAppLogger.INSTANCE.log(new Exception(e));

        // The checks run in a fixed order and the first match wins, so a throwable that is an
        // instance of more than one of these types gets the earliest dialog.
        if (e instanceof OneIDDeviceCompromisedException) {
            showDeviceCompromised(activity, (OneIDDeviceCompromisedException) e);
            return true;
        }

        if (e instanceof OneIDUnauthorizedException) {
            showFatalError(activity);
            return true;
        }

        if (e instanceof OneIDAuthException) {
            // Authentication failures end the session through the activity's logout, with
            // error_auth passed as the reason text.
            activity.logoutUser(activity.getString(R.string.error_auth));
            return true;
        }
        if(e instanceof  OneIdImportFileException){
            showMessage(activity, activity.getString(R.string.error_import_file));
            return true;
        }
        if (e instanceof OneIdVirusInDocumentException) {
            showMessageThenGoBack(activity, activity.getString(R.string.error_virus_in_document));
            return true;
        }
        if (e instanceof OneIdFileContentInvalidException) {
            showMessage(activity, activity.getString(R.string.error_file_content_invalid));
            return true;
        }
        if (e instanceof OneIDAppVersionNotSupportedException) {
            showVersionNotSupported(activity);
            return true;
        }
        if (e instanceof OneIdOverlappingSignatureException){
            showMessage(activity, activity.getString(R.string.error_overlapping_signature));
            return true;
        }
        if (e instanceof OneIdEmailMissingException) {
            String emailMissing = activity.getResources().getString(R.string.error_email_missing);
            // The support phone number is read from the app configuration's contact map under
            // "phone" and inserted into the template.
            showMessage(activity, String.format(Locale.getDefault(), emailMissing, OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("phone")));
            return true;
        }

        if (e instanceof OneIDEnrollmentException) {
            String enrollmentFailed = activity.getResources().getString(R.string.error_enrollment);
            showMessage(
                    activity,
                    String.format(
                            Locale.getDefault(),
                            enrollmentFailed,
                            OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("phone")));
            return true;
        }

        // Anything not matched above is passed on to the network checks, whose result becomes this
        // method's result.
        return handleNetworkError(activity, e);
    }

    public static boolean handleNetworkError(@NonNull BaseAppCompatActivity activity, @NonNull Throwable e) {
        if (e instanceof OneIDInternalServerException) {
            showMessage(activity, activity.getResources().getString(R.string.error_internal_server));
            return true;
        }

        if (e instanceof OneIDBadRequestException) {
            showMessage(activity, activity.getResources().getString(R.string.error_generic));
            return true;
        }

        // An OneIDSSLException is reported with the handshake code. Otherwise a direct cause of
        // SSLException gives the general SSL code, and a direct cause of SocketTimeoutException
        // gives the timeout text. Only one level of getCause is examined.
        if (e instanceof OneIDSSLException) {
            String sslErrorMessage = activity.getResources().getString(R.string.error_connection_code);
            showMessage(activity, String.format(Locale.getDefault(), sslErrorMessage, -FrontEndStatusCode.SSL_HANDSHAKE_ERROR.getErrorCode()));
            return true;

        } else if (e.getCause() instanceof SSLException) {
            String sslErrorMessage = activity.getResources().getString(R.string.error_connection_code);
            showMessage(activity, String.format(Locale.getDefault(), sslErrorMessage, -FrontEndStatusCode.SSL_ERROR.getErrorCode()));
            return true;

        } else if (e.getCause() instanceof SocketTimeoutException) {
            showMessage(activity, activity.getResources().getString(R.string.error_timeout));
            return true;
        }

        if (e instanceof OneIDConnectionException) {
            OneIDConnectionException connectionException = (OneIDConnectionException) e;

            // The dedicated no-connection dialog is shown only when the SDK reports NO_CONNECTION
            // and the device really has no internet. Otherwise the status-code variant is used.
            if (connectionException.getFrontEndStatusCode() == FrontEndStatusCode.NO_CONNECTION && !activity.isInternetConnectionTurnedOn()) {
                activity.getMessageDialogHelper().showConnectionErrorDialog();
            } else {
                showConnectionError((OneIDConnectionException) e, activity);
            }

            return true;
        }

        // False means no dialog was shown and the caller must deal with the throwable itself.
        return false;
    }

    public static void lockDrawer(Activity activity) {
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Screens whose layout has no drawer_layout view are left untouched.
        if (null != drawer) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public static void openPlayStore(final Context context) {
        final String appPackageName = context.getPackageName();

        // Opens the store listing for this app's own package through ACTION_VIEW. startActivity
        // throws ActivityNotFoundException if no app can handle the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
}
