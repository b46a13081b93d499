package brarovik.validation

import android.content.Context
import brarovik.username.UsernameRules
import com.dratarel.oneid.mobile.app.OneIdApplication
import com.dratarel.oneid.mobile.app.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks the new-codes form: the alias against the username rules of the app's settings and the
 * personal document number for presence. A failed check shows its message on the field.
 */
object InputValidator {

    @JvmStatic
    fun validateAlias(context: Context, inputLayout: TextInputLayout): Boolean =
        validateRules(context, inputLayout, OneIdApplication.config!!.usernameRules,
            R.string.username_length, R.string.username_character_set)

    /** The field's text against a length and character-set rule; the length message gets min and max. */
    fun validateRules(context: Context, inputLayout: TextInputLayout, rules: UsernameRules,
                      lengthMessage: Int, characterSetMessage: Int): Boolean {
        val text = inputLayout.editText?.text?.toString() ?: ""
        inputLayout.error = when {
            !rules.isValidLength(text) ->
                context.getString(lengthMessage, rules.length.min, rules.length.max)
            !rules.isValidCharacterSet(text) -> context.getString(characterSetMessage)
            else -> null
        }
        return inputLayout.error == null
    }

    @JvmStatic
    fun validateDocument(context: Context, inputLayout: TextInputLayout): Boolean {
        val documentNumber = inputLayout.editText?.text?.toString() ?: ""
        inputLayout.error = if (documentNumber.isBlank()) context.getString(R.string.document_number_required) else null
        return inputLayout.error == null
    }
}
