/*
 * Robolectric tests of the settings screens for a user provisioned through StandIn.provision,
 * which drives the SDK directly and returns the PIN that unlocks the app. Most tests log in on
 * LoginActivity's pin pad, then follow each started activity with next(), which checks its class
 * and builds it from the same intent, so extras such as snackbarMessage reach the new screen.
 * Dialog texts are read with message(), and each dialog is dismissed before the next entry. The
 * backend started in provision() is stopped after each test.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The settings screen, changing the PIN and changing the language, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandIn standIn;
    /**
     * The current PIN returned by provision(); tests choose a new or wrong PIN relative to it.
     */
    private String pin;

    @Before
    public void provision() throws Exception {
        standIn = new StandIn();
        // provision() also installs the key store fake and loads the application config before it
        // enrolls.
        pin = standIn.provision();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void drawerSettingsLeadToChangePinAndLanguage() throws Exception {
        // Logging in with the current PIN leads to HomepageActivity, whose drawer then opens
        // settings.
        HomepageActivity home = next(login(pin), HomepageActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.appSettings, 0);
        SettingsActivity settings = next(home, SettingsActivity.class);
        // The fingerprint library cannot start here (its tables are blank): no fingerprint switch.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_fingerprint).getVisibility());
        settings.findViewById(R.id.settings_change_pin).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // language screen's start.
        assertEquals(ChangePinActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_change_language).performClick();
        assertEquals(ChangeLanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPinLogsInAndTheOldOneNoLonger() throws Exception {
        // The user logs in first; ChangePinActivity is then built directly, not opened from
        // settings.
        next(login(pin), HomepageActivity.class);
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        ViewPager pages = change.findViewById(R.id.viewPagerChangePin);
        // The new PIN always differs from the current one: "531975" when the PIN is "864202",
        // otherwise "864202".
        String newPin = pin.equals("864202") ? "531975" : "864202";
        typeAndNext(ChangePinActivity.getEnterCurrentPinFragment(change).requireView(), pin);
        // The current PIN is checked before the pager moves to the new-PIN page, hence the wait.
        AppHost.waitFor(() -> pages.getCurrentItem() == 1);
        typeAndNext(ChangePinActivity.getEnterNewPinFragment(change).requireView(), newPin);
        typeAndNext(ChangePinActivity.getReenterNewPinFragment(change).requireView(), newPin);
        // Success returns to HomepageActivity with the success text in its snackbarMessage extra.
        assertEquals(change.getString(R.string.change_pin_ok_message), next(change, HomepageActivity.class).getIntent().getStringExtra("snackbarMessage"));

        // The old PIN no longer logs in: the login screen shows a dialog whose message is the
        // common_certificate_type_qeaed string.
        LoginActivity login = login(pin);
        assertEquals(login.getString(R.string.common_certificate_type_qeaed), message());
        AppHost.dialog().dismiss();
        // The same login screen then takes the new PIN; as in login(), only digits are typed,
        // without the next key.
        type(login.getWindow().getDecorView(), newPin);
        next(login, HomepageActivity.class);
    }

    /** The change-PIN screen's refusals: a weak new PIN, one equal to the current, and a wrong current PIN. */
    @Test
    public void weakOrUnchangedNewPinAndWrongCurrentPinAreRefused() throws Exception {
        // No login in this test; the change-PIN screen is built right after provisioning.
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        ViewPager pages = change.findViewById(R.id.viewPagerChangePin);
        View current = ChangePinActivity.getEnterCurrentPinFragment(change).requireView();
        typeAndNext(current, pin);
        AppHost.waitFor(() -> pages.getCurrentItem() == 1);
        View newPin = ChangePinActivity.getEnterNewPinFragment(change).requireView();
        // "121212" is refused as too weak, then the current PIN is refused as unchanged; the pager
        // stays on page 1 through both.
        typeAndNext(newPin, "121212");
        assertTrue(message().startsWith(change.getString(R.string.changePin_strength_tooWeak)));
        AppHost.dialog().dismiss();
        typeAndNext(newPin, pin);
        assertTrue(message().startsWith(change.getString(R.string.changePin_newPinIsSameAsOldOne)));
        AppHost.dialog().dismiss();
        assertEquals(1, pages.getCurrentItem());

        // After going back, a wrong current PIN ("000000", or "111111" when that is the PIN) is
        // typed on the current-PIN page, which stays page 0.
        change.onBackPressed();
        typeAndNext(current, pin.equals("000000") ? "111111" : "000000");
        // The app's name is not "OneID", so verifyPIN asks for an ACTIVE token first: the server's refusal
        // comes as an error (the generic message), not as verifyPIN's false (the attempts left).
        assertTrue(message().startsWith(change.getString(R.string.error_generic)));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void languageChangeRestartsTheAppInThatLocale() throws Exception {
        next(login(pin), HomepageActivity.class);
        ChangeLanguageActivity language = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // Choosing Serbian restarts the app into HomepageActivity in the sr locale.
        language.findViewById(R.id.languageSerbian).performClick();
        HomepageActivity home = next(language, HomepageActivity.class);
        assertEquals("sr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The restarted home screen shows the Serbian resources: the new documents tab is "Novi".
        assertEquals("Novi", ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        // The backend logs "App instance <client UUID> locale <tag>" when it stores a locale, so
        // this shows the app sent sr with its own client UUID.
        assertTrue(standIn.logged("App instance " + DataHolder.INSTANCE.getClientUuid() + " locale sr"));
    }

    private static LoginActivity login(String pin) throws InterruptedException {
        // LoginTest.showPinPad returns a login screen with its pin pad ready; typing the PIN is
        // all login needs.
        LoginActivity login = LoginTest.showPinPad();
        type(login.getWindow().getDecorView(), pin);
        return login;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Waits for an activity start, then takes it with getNextStartedActivity so later calls
        // see only newer starts.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The next screen is built from the recorded intent and fully set up, so it sees the
        // extras the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message of the dialog the screen shows next. */
    private static String message() throws InterruptedException {
        // Waits until a dialog is showing with a message view, so reading its text cannot hit a
        // null.
        AppHost.waitFor(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(android.R.id.message) != null);
        return ((TextView) AppHost.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(View page, String pin) {
        int[] keys = {R.id.pinpad_key_0, R.id.pinpad_key_1, R.id.pinpad_key_2, R.id.pinpad_key_3, R.id.pinpad_key_4,
                R.id.pinpad_key_5, R.id.pinpad_key_6, R.id.pinpad_key_7, R.id.pinpad_key_8, R.id.pinpad_key_9};
        // Each digit selects its key by index: '5' clicks pinpad_key_5.
        for (char digit : pin.toCharArray()) page.findViewById(keys[digit - '0']).performClick();
    }

    private static void typeAndNext(View page, String pin) {
        type(page, pin);
        page.findViewById(R.id.pinpad_key_next).performClick();
    }
}
