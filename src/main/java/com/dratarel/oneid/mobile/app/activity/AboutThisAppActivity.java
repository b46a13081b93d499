/*
 * Shows an about screen. After the base activity's setup, it inflates its layout and sets the
 * action bar title. It then shows an environment row only for some environment types and fills the
 * market, version and developer rows from the application object and configuration. Tapping the
 * developer row opens a browser on the developer website taken from the contact configuration.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.os.Bundle;
import android.view.View;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.IconAndDataListItemView;

public class AboutThisAppActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The base onCreate must run first, because it sets up the screenshot flag, helpers and
        // session attachment before this layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_this_app);
        // getSupportActionBar is null when the theme has no action bar, so the title is set only
        // when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.about_this_app_title));
        }
        setupEnvironmentType();
        setupApplicationInformation();
    }

    private void setupApplicationInformation() {
        IconAndDataListItemView marketView = findViewById(R.id.about_app_market);
        // Any market other than SI, BA and RS shows the market_other text.
        switch (((OneIdApplication) getApplication()).getApplicationMarket()) {
            case SI:
                marketView.setHelpTextViewText(getString(R.string.market_si));
                break;
            case BA:
                marketView.setHelpTextViewText(getString(R.string.market_ba));
                break;
            case RS:
                marketView.setHelpTextViewText(getString(R.string.market_rs));
                break;
            default:
                marketView.setHelpTextViewText(getString(R.string.market_other));
                break;
        }
        IconAndDataListItemView versionView = findViewById(R.id.about_app_version);
        versionView.setHelpTextViewText(((OneIdApplication) getApplication()).getApplicationVersion());

        IconAndDataListItemView developerView = findViewById(R.id.about_app_developer);
        developerView.setHelpTextViewText(getString(R.string.developer_name));
        // If the contact lookup yields null, startBrowserIntent only logs a warning and opens
        // nothing.
        developerView.setOnClickListener(view -> startBrowserIntent((String) OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("developerWebsite")));
    }

    private void setupEnvironmentType() {
        String environmentType = OneIdApplication.Companion.getConfig().getEnvironmentConfiguration().getEnvironmentType();

        // Only DEV, FAT and SAT reveal the environment row; a null or other type leaves it with
        // whatever visibility the layout gives it.
        if ("DEV".equals(environmentType) || "FAT".equals(environmentType) || "SAT".equals(environmentType)) {
            IconAndDataListItemView environmentView = findViewById(R.id.about_app_environment);
            environmentView.setHelpTextViewText(OneIdApplication.Companion.getConfig().getEnvironmentConfiguration().getEnvironmentType());
            environmentView.setVisibility(View.VISIBLE);
        }
    }


}
