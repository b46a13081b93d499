/*
 * Stores the details of a request that came from another app when this document screen opens, and
 * later sends the user back to that app with the signing outcome. onCreate reads the caller's
 * package, action name, URL scheme and confirmation entry type from the launching intent, saves
 * them with the document's contextId, and marks the screen as a third-party request.
 * restartThirdPartyApplication reuses the stored action and scheme to build the return intent.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;

import brarovik.helpers.SharedPrefsHelper;

public class ThirdPartyDocumentDetailsActivity extends DocumentDetailsActivity {

    private String thirdPartyActionName;
    private String thirdPartyCustomUrlScheme;
    private static final String TAG = ThirdPartyDocumentDetailsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thirdPartyActionName = getIntent().getStringExtra("actionName");
        thirdPartyCustomUrlScheme = getIntent().getStringExtra("URLScheme");
        String confirmationEntryType = getIntent().getStringExtra("confirmationEntryType");
        String packageName = getIntent().getStringExtra("packageName");

        // This runs after super.onCreate, so it saves whatever contextId the parent class holds at
        // that point.
        SharedPrefsHelper.saveThirdPartyDocument(
                getApplicationContext(),
                packageName,
                contextId,
                confirmationEntryType,
                thirdPartyActionName,
                thirdPartyCustomUrlScheme);

        setTpaRequest(true);
    }

    @Override
    public void restartThirdPartyApplication(final String signRequestStatus) {
        // The app's own screen goes under the caller's intent, so backing out of the caller lands
        // on the homepage if the user is logged in and on login otherwise.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        if (OneIdApplication.Companion.getInstance().getSessionManager().isUserLoggedIn()) {
            stackBuilder.addNextIntent(new Intent(this, HomepageActivity.class));
        } else {
            stackBuilder.addNextIntent(new Intent(this, LoginActivity.class));
        }

        // The stored action name becomes the intent action, and the stored scheme string is parsed
        // into its data URI.
        final Intent thirdPartyIntent =
                new Intent(thirdPartyActionName, Uri.parse(thirdPartyCustomUrlScheme));
        thirdPartyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        thirdPartyIntent.putExtra("documentContextId", contextId);
        thirdPartyIntent.putExtra("signRequestStatus", signRequestStatus);
        thirdPartyIntent.putExtra("confirmationEntryType", getConfirmationEntryType().name());
        stackBuilder.addNextIntent(thirdPartyIntent);

        // Start the intent
        try {
            // finish only runs if the launch does not throw; on failure the error is logged and
            // this screen stays open.
            stackBuilder.startActivities();
            finish();
        } catch (Exception e) {
            OneIdAppLogger.INSTANCE.log(TAG, e, "Trouble starting third party application");
        }
    }
}
