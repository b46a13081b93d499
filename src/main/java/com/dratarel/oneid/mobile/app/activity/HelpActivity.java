/*
 * Shows a help screen with three tappable entries whose text comes from the contact map in the
 * application config, under the keys "phone", "email" and "website". Tapping an entry passes its
 * shown text to the call, email or browser intent helper.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.os.Bundle;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.IconAndDataListItemView;

public class HelpActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // The title is set only when the current theme provides an action bar, because
        // getSupportActionBar returns null otherwise.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.help_title));
        }

        IconAndDataListItemView helpPhoneTextView = findViewById(R.id.help_phone);
        helpPhoneTextView.setHelpTextViewText(OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("phone"));
        // The listener reads the view's text at click time rather than the config value, so the
        // intent always uses what the entry actually shows.
        helpPhoneTextView.setOnClickListener(v -> startCallIntent(helpPhoneTextView.getText()));

        IconAndDataListItemView helpEmailTextView = findViewById(R.id.help_email);
        helpEmailTextView.setHelpTextViewText(OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("email"));
        helpEmailTextView.setOnClickListener(v -> startEMailIntent(helpEmailTextView.getText()));

        IconAndDataListItemView helpWebsiteTextView = findViewById(R.id.help_website);
        helpWebsiteTextView.setHelpTextViewText(OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("website"));
        helpWebsiteTextView.setOnClickListener(v -> startBrowserIntent(helpWebsiteTextView.getText()));
    }
}
