package brarovik.validation

import android.content.Context
import brarovik.signing2.Address
import com.dratarel.oneid.mobile.app.OneIdApplication
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.custom_view.PhoneNumberInputView
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Checks the edit-profile form before it goes to the server: username and e-mail against the app
 * settings' rules, the phone number with libphonenumber, and the delivery address, which is either
 * left empty or filled in whole. A failed check shows its message on the field.
 */
object ProfileValidator {

    fun validateUsername(context: Context, inputLayout: TextInputLayout): Boolean =
        InputValidator.validateAlias(context, inputLayout)

    fun validateEmail(context: Context, inputLayout: TextInputLayout): Boolean =
        InputValidator.validateRules(context, inputLayout, OneIdApplication.config!!.mailRules,
            R.string.email_length, R.string.email_character_set)

    /** An empty number passes; a given one must be a valid number for its dial code. */
    fun validatePhoneNumber(context: Context, view: PhoneNumberInputView): Boolean {
        val number = view.entirePhoneNumber
        val valid = number.isEmpty() || try {
            val util = PhoneNumberUtil.getInstance()
            util.isValidNumber(util.parse(number, null))
        } catch (e: NumberParseException) {
            false
        }
        view.setPhoneNumberError(if (valid) null else context.getString(R.string.phone_number_invalid))
        return valid
    }

    /** A partly filled address marks each of its empty fields as required. */
    fun validateDeliveryAddress(
        context: Context,
        address: Address,
        addressLayout: TextInputLayout,
        postalCodeLayout: TextInputLayout,
        cityLayout: TextInputLayout
    ): Boolean {
        val incomplete = isDeliveryAddressIncomplete(address)
        val required = context.getString(R.string.field_required)
        addressLayout.error = if (incomplete && address.address.isNullOrBlank()) required else null
        postalCodeLayout.error = if (incomplete && address.zip.isNullOrBlank()) required else null
        cityLayout.error = if (incomplete && address.city.isNullOrBlank()) required else null
        return !incomplete
    }

    /** True when some but not all of address, postal code, city and country are given. */
    fun isDeliveryAddressIncomplete(address: Address?): Boolean {
        if (address == null) return false
        val filled = listOf(address.address, address.zip, address.city, address.country).map { !it.isNullOrBlank() }
        return filled.any { it } && !filled.all { it }
    }

    fun getErrorMessage(context: Context, resultCode: String?): String =
        context.getString(R.string.profile_field_rejected, resultCode)
}
