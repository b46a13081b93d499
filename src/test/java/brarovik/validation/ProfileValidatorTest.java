/*
 * Checks ProfileValidator's edit-profile checks on views built in code. The e-mail field is tested
 * against the length and character rules from the loaded settings, and the phone number view
 * against a malformed number. The delivery address passes with no part set or with all parts set;
 * with only some parts set, each missing field is marked as required. The application config and
 * AppUtils' English locale settings must both be set before the checks run.
 */
package brarovik.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.PhoneNumberInputView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brarovik.appui.AppUtils;
import brarovik.config.ConfigLoader;
import brarovik.signing2.Address;

/** The edit-profile form's checks: e-mail rules from the settings, phone number, all-or-nothing delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileValidatorTest {
    /**
     * Themed for the Material fields, as in InputRulesTest.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void eachFieldRuleShowsItsMessageOnTheField() {
        OneIdApplication.Companion.setConfig(ConfigLoader.load(context));
        // AppUtils gets the "en" entry of the locale map from the config that was set just before.
        AppUtils.setConfig(OneIdApplication.Companion.getConfig().getLocale().get("en"));
        TextInputLayout email = field("a@b.c");
        // A five-character address fails length with the bounds 6 and 100 in the message. One
        // without an "@" fails the character set.
        assertFalse(ProfileValidator.INSTANCE.validateEmail(context, email));
        assertEquals(context.getString(R.string.email_length, 6, 100), email.getError().toString());
        email.getEditText().setText("ana.horvat.example.org");
        assertFalse(ProfileValidator.INSTANCE.validateEmail(context, email));
        assertEquals(context.getString(R.string.email_character_set), email.getError().toString());
        email.getEditText().setText("ana@example.org");
        assertTrue(ProfileValidator.INSTANCE.validateEmail(context, email));

        PhoneNumberInputView phone = new PhoneNumberInputView(context);
        // A newly built phone view passes untouched, so the number is optional.
        assertTrue(ProfileValidator.INSTANCE.validatePhoneNumber(context, phone));
        phone.getPhoneNumberLayout().getEditText().setText("+385 12");
        // A number that is too short fails, and the error is shown on the inner number layout, not
        // on the view itself.
        assertFalse(ProfileValidator.INSTANCE.validatePhoneNumber(context, phone));
        assertEquals(context.getString(R.string.phone_number_invalid), phone.getPhoneNumberLayout().getError().toString());
        phone.getPhoneNumberLayout().getEditText().setText("+385 91 123 4567");
        assertTrue(ProfileValidator.INSTANCE.validatePhoneNumber(context, phone));

        Address address = new Address();
        TextInputLayout street = field(""), zip = field(""), city = field("");
        // An Address with no part set needs no input.
        assertTrue(ProfileValidator.INSTANCE.validateDeliveryAddress(context, address, street, zip, city));
        address.setCity("Zagreb");
        // With only the city set, the address counts as incomplete. Validation marks the street
        // and zip fields and leaves the city field without error, so the check goes by the Address
        // object, not by the text in the fields.
        assertTrue(ProfileValidator.INSTANCE.isDeliveryAddressIncomplete(address));
        assertFalse(ProfileValidator.INSTANCE.validateDeliveryAddress(context, address, street, zip, city));
        assertEquals(context.getString(R.string.field_required), street.getError().toString());
        assertEquals(context.getString(R.string.field_required), zip.getError().toString());
        assertNull(city.getError());
        // Once street, zip and country are also set, validation passes and clears the street error
        // left by the previous check.
        address.setAddress("Ilica 12");
        address.setZip("10000");
        address.setCountry("HR");
        assertTrue(ProfileValidator.INSTANCE.validateDeliveryAddress(context, address, street, zip, city));
        assertNull(street.getError());
    }

    private TextInputLayout field(String text) {
        return InputRulesTest.field(context, text);
    }
}
