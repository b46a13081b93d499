/*
 * Checks the input rules built from the loaded app settings: the registration id, activation code
 * and username rules, the alias and document checks of the form, and the matching of a re-entered
 * PIN. For the form checks, the test expects the message of the rule that failed on the field's
 * error and the error cleared once the text passes. The static field() helper at the end builds a
 * text field in code and is shared with ProfileValidatorTest.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brarovik.config.AppConfig;
import brarovik.config.ConfigLoader;
import brarovik.helpers.PinMatcher;

/** The input rules of registration and new codes: lengths and character sets from the settings, PIN re-entry. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
    /**
     * Material text fields need an app theme, so the application context is wrapped with AppTheme
     * before any view is built. The settings are loaded through the same context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final AppConfig config = ConfigLoader.load(context);

    @Test
    public void codeAndUsernameRulesCheckLengthAndCharacters() {
        // Registration id: ten digits pass, nine fail on length, and a letter among ten fails on
        // characters.
        assertTrue(config.getRegistrationIdRules().isValid("0123456789"));
        assertFalse(config.getRegistrationIdRules().isValid("012345678"));
        assertFalse(config.getRegistrationIdRules().isValid("01234567a9"));
        // The activation code accepts six digits and rejects seven.
        assertTrue(config.getActivationCodeRules().isValid("012345"));
        assertFalse(config.getActivationCodeRules().isValid("0123456"));
        assertTrue(config.getUsernameRules().isValid("ana.horvat"));
        // Length and character set can also be checked apart: three letters fail the length rule,
        // and a space fails the character set.
        assertFalse(config.getUsernameRules().isValidLength("ana"));
        assertFalse(config.getUsernameRules().isValidCharacterSet("ana horvat"));
    }

    @Test
    public void newCodesFormShowsTheFailedRuleOnTheField() {
        // The loaded settings are set on the application's config before the form checks run.
        OneIdApplication.Companion.setConfig(config);
        TextInputLayout alias = field("ana");
        assertFalse(InputValidator.validateAlias(context, alias));
        // The expected length message is formatted with 4 and 30 as the username bounds.
        assertEquals(context.getString(R.string.username_length, 4, 30), alias.getError().toString());
        alias.getEditText().setText("ana horvat");
        assertFalse(InputValidator.validateAlias(context, alias));
        assertEquals(context.getString(R.string.username_character_set), alias.getError().toString());
        alias.getEditText().setText("ana.horvat");
        // A passing check clears the error that the earlier failures left on the field.
        assertTrue(InputValidator.validateAlias(context, alias));
        assertNull(alias.getError());

        // A document number of a single space fails; nine digits pass.
        TextInputLayout document = field(" ");
        assertFalse(InputValidator.validateDocument(context, document));
        document.getEditText().setText("115834920");
        assertTrue(InputValidator.validateDocument(context, document));
    }

    @Test
    public void reenteredPinMatchesOnlyAtFullLengthAndSameDigits() {
        // A shorter re-entry is reported as a length problem before any digit is compared. Six
        // digits that differ only in the last one do not match.
        assertEquals(PinMatcher.PinMatchResult.REENTERED_LENGTH_NOT_VALID, PinMatcher.match("135790", "1357"));
        assertEquals(PinMatcher.PinMatchResult.NOT_MATCHING, PinMatcher.match("135790", "135791"));
        assertEquals(PinMatcher.PinMatchResult.MATCHING, PinMatcher.match("135790", "135790"));
    }

    private TextInputLayout field(String text) {
        return field(context, text);
    }

    /** A text field holding the text, as the forms' layouts have it. */
    static TextInputLayout field(Context context, String text) {
        // The edit text is built with the layout's themed context and added as a child, so
        // getEditText() returns it, as with an inflated layout.
        TextInputLayout layout = new TextInputLayout(context);
        TextInputEditText editText = new TextInputEditText(layout.getContext());
        editText.setText(text);
        layout.addView(editText);
        return layout;
    }
}
