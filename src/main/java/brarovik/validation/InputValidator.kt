package brarovik.validation

import android.content.Context
import com.dratarel.oneid.mobile.app.OneIdApplication
import com.dratarel.oneid.mobile.app.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks the new-codes form: the alias against the username rules of the app's settings and the
 * personal document number for presence. A failed check shows its message on the field.
 */
object InputValidator {

    @JvmStatic
    fun validateAlias(context: Context, inputLayout: TextInputLayout): Boolean {
        val alias = inputLayout.editText?.text?.toString() ?: ""
        val rules = OneIdApplication.config!!.usernameRules
        inputLayout.error = when {
            !rules.isValidLength(alias) ->
                context.getString(R.string.username_length, rules.length.min, rules.length.max)
            !rules.isValidCharacterSet(alias) -> context.getString(R.string.username_character_set)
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
