/*
 * Robolectric tests of the profile screen: its user data and certificate tabs, editing with email
 * checks and PIN confirmation, and sharing selected details as a vCard. StandIn logs in before
 * each test and returns the PIN, which the tests type on PIN pads using KEYS. The SDK from the
 * application's security provider is kept so saved data can be read back. Each screen is built
 * from the intent the previous one started, and every asynchronous load or result is awaited
 * through AppHost.waitFor. texts gathers the strings shown under a view, so assertions can check
 * page content without depending on its layout.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brarovik.appui.AppUtils;
import brarovik.helpers.ShareFileCache;

/** The profile with its tabs, editing it, and sharing data from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandIn standIn;
    /**
     * The PIN that StandIn.logIn returns; it is entered to confirm both the profile edit and the
     * share.
     */
    private String pin;
    /**
     * SDK handle used to confirm that an edit really reached stored profile data.
     */
    private IOneIDMobile sdk;

    @Before
    public void logIn() throws Exception {
        standIn = new StandIn();
        pin = standIn.logIn();
        Context app = RuntimeEnvironment.getApplication();
        sdk = OneIdApplication.Companion.getInstance().getSecurityProvider(app);
        // SplashActivity's part: the language the dates and country names are shown in.
        AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(app));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void profileShowsTheUserDataAndCertificates() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.full_name);
        // Profile data loads asynchronously, and an empty name means nothing is shown yet.
        AppHost.waitFor(() -> name.getText().length() > 0);
        assertEquals("Ana Horvat", name.getText().toString());
        assertEquals("ana.horvat", ((TextView) profile.findViewById(R.id.username)).getText().toString());
        // The expiry field is expected to show the multiple_certificates string, not a date.
        assertEquals(profile.getString(R.string.multiple_certificates), ((TextView) profile.findViewById(R.id.certificate_expiration_date)).getText().toString());
        TabLayout tabs = profile.findViewById(R.id.profile_tab_layout);
        assertEquals(profile.getString(R.string.title_tab_userdata), tabs.getTabAt(0).getText().toString());
        assertEquals(profile.getString(R.string.title_tab_certificate), tabs.getTabAt(1).getText().toString());
        View page = profile.findViewById(R.id.profile_view_pager);
        // Texts are gathered from the whole pager, so values from both tab pages count. This works
        // only while the certificates page is laid out and visible, since texts skips views that
        // are not visible.
        List<String> shown = texts(page);
        // The personal data tab, then the certificates tab beside it.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1204988305017", "Ilica 12, 10000 Zagreb, Croatia", "+385 91 123 4567", "4F2A9C01")));
    }

    @Test
    public void aBadEmailIsRefusedAndAGoodEditIsSavedWithThePin() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AppHost.waitFor(() -> ((TextView) profile.findViewById(R.id.full_name)).getText().length() > 0);
        profile.findViewById(R.id.button_edit).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        TextInputLayout email = edit.findViewById(R.id.etEmail);
        assertEquals("ana.horvat@example.org", email.getEditText().getText().toString());

        // An address without "@" must be refused: the field's error shows email_character_set, and
        // a dialog shows profile_validation_error.
        email.getEditText().setText("ana.horvat.example.org");
        edit.findViewById(R.id.confirm_button).performClick();
        assertEquals(edit.getString(R.string.email_character_set), email.getError().toString());
        assertEquals(edit.getString(R.string.profile_validation_error),
                ((TextView) AppHost.dialog().findViewById(android.R.id.message)).getText().toString());
        AppHost.dialog().dismiss();

        email.getEditText().setText("ana@example.org");
        edit.findViewById(R.id.confirm_button).performClick();
        View pinPad = edit.findViewById(R.id.epvKeyboard);
        // A valid edit asks for the PIN, and the pad appears asynchronously.
        AppHost.waitFor(() -> pinPad.getVisibility() == View.VISIBLE);
        // Same mapping as in LoginTest: the digit minus '0' indexes KEYS.
        for (char digit : pin.toCharArray()) pinPad.findViewById(KEYS[digit - '0']).performClick();
        AppHost.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent saved = shadowOf(edit).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(edit.getString(R.string.profile_saved_message), saved.getStringExtra("snackbarMessage"));
        // Reading the email from the SDK checks that the change was stored, not only that the
        // screen reported success.
        assertEquals("ana@example.org", sdk.getProfileData().getClient().getContact().getEmail());
    }

    @Test
    public void sharingSendsTheVCardOfTheSelectedData() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AppHost.waitFor(() -> ((TextView) profile.findViewById(R.id.full_name)).getText().length() > 0);
        profile.findViewById(R.id.button_share).performClick();
        ShareDataActivity share = Robolectric.buildActivity(ShareDataActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RadioGroup certificates = share.findViewById(R.id.radioGroupCertificate);
        // Certificates load asynchronously, so data is selected only after the group holds exactly
        // three children.
        AppHost.waitFor(() -> certificates.getChildCount() == 3);

        ((DetailWithCheckBoxView) share.findViewById(R.id.chkName)).setChecked(true);
        ((DetailWithCheckBoxView) share.findViewById(R.id.chkEmail)).setChecked(true);
        // Moves on to the review page with only name and email checked.
        share.findViewById(R.id.buttonFragmentRegistration).performClick();
        // The review page shows the selected details only.
        List<String> review = texts((View) share.findViewById(R.id.btn_next).getParent());
        // The name and email must appear, and 48251937602, a detail that was not selected, must
        // not.
        assertTrue(review.toString(), review.containsAll(Arrays.asList("Ana Horvat", "ana.horvat@example.org")) && !review.contains("48251937602"));
        share.findViewById(R.id.btn_next).performClick();
        // Two certificates: the one that signs the shared data is picked from a list, offered once
        // the certificates are loaded again.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the first certificate; performItemClick needs a row view, so one is created from
        // the list's adapter.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        View pinPad = share.findViewById(R.id.epv_keyboard);
        // Choosing a certificate must show the share screen's own PIN pad at once, with no wait.
        assertEquals(View.VISIBLE, pinPad.getVisibility());
        for (char digit : pin.toCharArray()) pinPad.findViewById(KEYS[digit - '0']).performClick();

        AppHost.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent mail = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The first attached stream must point at a file named AnaHorvat.vcf.
        assertTrue(files.get(0).getPath().endsWith("AnaHorvat.vcf"));
        // The same file is read from ShareFileCache's share directory and must hold the FN and
        // EMAIL lines for the selected name and email.
        String vCard = new String(Files.readAllBytes(new File(ShareFileCache.getShareDir(share), "AnaHorvat.vcf").toPath()), StandardCharsets.UTF_8);
        assertTrue(vCard, vCard.contains("FN:Ana Horvat") && vCard.contains("EMAIL:ana.horvat@example.org"));
    }

    /**
     * Pad key ids ordered by digit, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.pinpad_key_0, R.id.pinpad_key_1, R.id.pinpad_key_2, R.id.pinpad_key_3, R.id.pinpad_key_4,
            R.id.pinpad_key_5, R.id.pinpad_key_6, R.id.pinpad_key_7, R.id.pinpad_key_8, R.id.pinpad_key_9};

    /**
     * Walks the views depth-first in child order. A view that is not VISIBLE is skipped together
     * with all its descendants. Every TextView subclass, such as buttons and edit texts, adds its
     * text too.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
