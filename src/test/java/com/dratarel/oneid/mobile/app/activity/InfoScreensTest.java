/*
 * Robolectric tests that check how taps on the help, about and development settings screens become
 * outgoing intents or a changed server URL. Before each test, a fake Android key store is
 * installed and the configuration is loaded into the application companion. The expected contact
 * values and URL are then read from that configuration, not written into the test. Each test
 * builds a fully set-up activity, clicks a view and inspects the intent Robolectric recorded.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.client.common.sdk.OneIdApplicationRs;
import com.dratarel.oneid.mobile.sdk.ConfigDataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import brarovik.config.ConfigLoader;
import brarovik.prefs.FakeAndroidKeyStore;

/** Help, about and development settings, with the app's settings asset (a DEV environment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = OneIdApplicationRs.class)
public class InfoScreensTest {

    @Before
    public void loadSettings() {
        FakeAndroidKeyStore.install();
        // This runs before every test, so each test compares against a freshly loaded
        // configuration rather than one changed by an earlier test.
        OneIdApplication.Companion.setConfig(ConfigLoader.INSTANCE.load(RuntimeEnvironment.getApplication()));
    }

    /**
     * Clicks the view and takes the next started intent off Robolectric's queue. If the click
     * started nothing, this returns null and the caller's getAction() throws.
     */
    private static Intent clickAndCatch(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void helpDialsMailsAndBrowsesTheSettingsContacts() {
        Map<String, ?> contact = OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        Intent dial = clickAndCatch(help, R.id.help_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + contact.get("phone"), dial.getData().toString());

        // The email tap starts a wrapping intent, and the SENDTO intent itself is read from its
        // EXTRA_INTENT extra.
        Intent mail = clickAndCatch(help, R.id.help_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Both sides are built as Uri values, so the address is encoded the same way instead of
        // being compared as a raw "mailto:" string.
        assertEquals(android.net.Uri.fromParts("mailto", (String) contact.get("email"), null), mail.getData());

        Intent web = clickAndCatch(help, R.id.help_website);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(contact.get("website"), web.getData().toString());
    }

    @Test
    public void aboutShowsTheEnvironmentAndOpensTheDeveloperSite() {
        AboutThisAppActivity about = Robolectric.buildActivity(AboutThisAppActivity.class).setup().get();
        // 0 is View.VISIBLE, so the environment label must be shown.
        assertEquals(0, about.findViewById(R.id.about_app_environment).getVisibility());
        Intent web = clickAndCatch(about, R.id.about_app_developer);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(OneIdApplication.Companion.getConfig().getBaseConfiguration().getContact().get("developerWebsite"), web.getData().toString());
    }

    @Test
    public void developmentSettingsChangeTheServerUrl() {
        DevelopmentSettingsActivity dev = Robolectric.buildActivity(DevelopmentSettingsActivity.class).setup().get();
        EditText url = dev.findViewById(R.id.text_url);
        assertEquals(ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl(), url.getText().toString());
        // The field first shows ConfigDataHolder's server URL. After a new value is typed, OK must
        // write it back into that same holder.
        url.setText("http://127.0.0.1:18081/api/");
        dev.findViewById(R.id.button_ok).performClick();
        assertEquals("http://127.0.0.1:18081/api/", ConfigDataHolder.INSTANCE.getConfig().getOneId().getOneIdServer().getUrl());
    }
}
