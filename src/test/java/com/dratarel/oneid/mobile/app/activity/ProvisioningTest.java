/*
 * Robolectric tests that drive provisioning through its screens against the backend that StandIn
 * starts before each test and stops after it. NewCodesActivity asks for codes and must pass the
 * activation code the backend logged on to ProvisioningActivity. In ProvisioningActivity the pager
 * goes from the codes page (0) to the username page (1) to the PIN page (2), and a PIN entered
 * twice ends on HomepageActivity with the SDK ACTIVE. StandIn.enroll gets fresh codes over HTTP
 * and reads them back from the backend's log, so the tests that open ProvisioningActivity directly
 * need no NewCodesActivity.
 */
package com.dratarel.oneid.mobile.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dratarel.oneid.mobile.app.AppHost;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.fragment.EnterNewPinFragment;
import com.dratarel.oneid.mobile.app.fragment.ReenterNewPinFragment;
import com.dratarel.oneid.mobile.app.fragment.SetPinFragment;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brarovik.config.ConfigLoader;
import brarovik.prefs.FakeAndroidKeyStore;

/** New codes for an alias, and provisioning with the codes, a username and the first PIN. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    /**
     * Created anew in start() for every test; its captured log is where the codes come from.
     */
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        // The key store fake and the loaded application config are in place before StandIn starts
        // and before any test builds an activity.
        FakeAndroidKeyStore.install();
        OneIdApplication.Companion.setConfig(ConfigLoader.load(RuntimeEnvironment.getApplication()));
        // Starts the backend on the port its settings name and attaches a handler that copies the
        // "backend" logger's messages into this StandIn.
        standIn = new StandIn();
    }

    @After
    public void stop() {
        // Stopping also detaches the log handler from a named logger that outlives this StandIn;
        // without it an old StandIn would keep collecting later tests' log lines.
        standIn.stop();
    }

    @Test
    public void newCodesForAnAliasOpenProvisioningWithTheLoggedActivationCode() throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be filled
        // and clicked.
        NewCodesActivity activity = Robolectric.buildActivity(NewCodesActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.aliasInputLayout)).getEditText().setText("ana.horvat");
        ((TextInputLayout) activity.findViewById(R.id.documentNoInputLayout)).getEditText().setText("115834920");
        activity.findViewById(R.id.newCodesButton).performClick();

        // The codes arrive later, so the test waits until an activity start is recorded; peek
        // leaves it in place for getNextStartedActivity to take.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProvisioningActivity.class.getName(), next.getComponent().getClassName());
        // lastCodes() returns {registration code, activation code} from the last matching log
        // line, so index 1 is the six-digit activation code this click caused.
        assertEquals(standIn.lastCodes()[1], next.getStringExtra("activationCode"));
    }

    @Test
    public void codesUsernameAndPinTwiceReachHomeWithSdkActive() throws Exception {
        // {10-digit registration code, 6-digit activation code}.
        String[] codes = standIn.enroll();
        ProvisioningActivity activity = Robolectric.buildActivity(ProvisioningActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.viewPagerProvisioning);
        EditText registrationCode = activity.findViewById(R.id.editTextRegistrationCode);
        EditText activationCode = activity.findViewById(R.id.editTextActivationCode);

        // A registration code of the wrong length is refused on screen.
        registrationCode.setText(codes[0].substring(1));
        activationCode.setText(codes[1]);
        activationCode.requestFocus();
        activity.findViewById(R.id.buttonFragmentRegistration).performClick();
        // codes[0].substring(1) has nine digits instead of ten, so the layout shows an error and
        // the pager stays on page 0.
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.textInputRegistrationCode)).getError());
        assertEquals(0, pages.getCurrentItem());

        enterCodesAndUsername(activity, codes);

        // When the activation code is "135790" the PIN is "864202", otherwise "135790", so the
        // first PIN never equals the activation code; StandIn.provision makes the same choice
        // before passing the activation code to changePIN as the old PIN.
        String pin = codes[1].equals("135790") ? "864202" : "135790";
        Fragment setPin = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SetPinFragment).findFirst().get();
        // The two PIN steps are child fragments of SetPinFragment, each with its own pin pad
        // views.
        View enter = child(setPin, EnterNewPinFragment.class);
        View reenter = child(setPin, ReenterNewPinFragment.class);
        typeAndNext(enter, pin);

        // A PIN that does not match its re-entry is refused on screen.
        typeAndNext(reenter, "000000".equals(pin) ? "111111" : "000000");
        // startsWith leaves room for text after the mismatch message.
        TextView message = AppHost.dialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith(activity.getString(R.string.changePin_reenterNewPinIsNotMatching)));
        AppHost.dialog().dismiss();

        typeAndNext(reenter, pin);
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomepageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // DataHolder holds the SDK's shared state, so this checks activation itself and not just
        // the screen change.
        assertEquals(OneIDSDKStatus.ACTIVE, DataHolder.INSTANCE.getSdkStatus());
    }

    /** After the screen is recreated (a rotation), the restored pages still take the codes and the username. */
    @Test
    public void aRecreatedProvisioningScreenGoesOnWithItsRestoredPages() throws Exception {
        String[] codes = standIn.enroll();
        ActivityController<ProvisioningActivity> controller = Robolectric.buildActivity(ProvisioningActivity.class).setup();
        // recreate() replaces the activity with a new instance built from the saved state, and
        // controller.get() then returns that new instance.
        controller.recreate();
        enterCodesAndUsername(controller.get(), codes);
    }

    /** Enters the registration and activation codes, then the username, each page moving on to the next. */
    private static void enterCodesAndUsername(ProvisioningActivity activity, String[] codes) throws Exception {
        ViewPager pages = activity.findViewById(R.id.viewPagerProvisioning);
        ((EditText) activity.findViewById(R.id.editTextRegistrationCode)).setText(codes[0]);
        EditText activationCode = activity.findViewById(R.id.editTextActivationCode);
        activationCode.setText(codes[1]);
        activationCode.requestFocus();
        activity.findViewById(R.id.buttonFragmentRegistration).performClick();
        // The pager moves to page 1 only after the codes are checked, hence the wait.
        AppHost.waitFor(() -> pages.getCurrentItem() == 1);

        // A username that breaks a rule shows that rule's message on the field.
        EditText username = activity.findViewById(R.id.editTextUsername);
        TextInputLayout usernameLayout = activity.findViewById(R.id.text_input_username);
        username.setText("ana");
        // Errors show as the text changes, with no click: a three-character name is below the 4 to
        // 30 allowed, and a name with a space breaks the character set.
        assertEquals(activity.getString(R.string.username_length, 4, 30), usernameLayout.getError().toString());
        username.setText("ana horvat");
        assertEquals(activity.getString(R.string.username_character_set), usernameLayout.getError().toString());
        username.setText("ana.horvat");
        activity.findViewById(R.id.btn_next).performClick();
        AppHost.waitFor(() -> pages.getCurrentItem() == 2);
    }

    /**
     * Returns the view of the parent's first child fragment of the given type; get() throws if
     * none is added and requireView throws if it has no view yet.
     */
    private static View child(Fragment parent, Class<?> type) {
        return parent.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().requireView();
    }

    private static void typeAndNext(View page, String pin) {
        int[] keys = {R.id.pinpad_key_0, R.id.pinpad_key_1, R.id.pinpad_key_2, R.id.pinpad_key_3, R.id.pinpad_key_4,
                R.id.pinpad_key_5, R.id.pinpad_key_6, R.id.pinpad_key_7, R.id.pinpad_key_8, R.id.pinpad_key_9};
        // digit - '0' turns a character into a key index: '8' gives 8, so keys[8] is pinpad_key_8;
        // a non-digit character would fall outside the array.
        for (char digit : pin.toCharArray()) page.findViewById(keys[digit - '0']).performClick();
        // The next key submits what was typed.
        page.findViewById(R.id.pinpad_key_next).performClick();
    }
}
