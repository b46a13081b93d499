/*
 * Wraps a one-time password string and rejects, at construction, any value that is not exactly six
 * ASCII digits by throwing OneIDSDKException.
 */
package com.dratarel.oneid.mobile.sdk.oneid

import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException
import java.util.regex.Pattern

class OTP(val otpValue: String) {
    private var onlyDigitsPattern: Pattern

    init {
        // Assigned before validateOtp runs, since validateOtp reads this field.
        onlyDigitsPattern = Pattern.compile("[0-9]{6}")
        validateOtp(otpValue)
    }

    fun validateOtp(otpValue: String) {
        val pinMatcher = onlyDigitsPattern.matcher(otpValue)
        // matches() accepts only a value of exactly six digits; otherwise OneIDSDKException.
        if (!pinMatcher.matches()) {
            throw OneIDSDKException("Invalid OTP provided.")
        }
    }
}
