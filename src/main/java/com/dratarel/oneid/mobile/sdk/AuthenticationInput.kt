package com.dratarel.oneid.mobile.sdk

import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput

/**
 * What an OTP is computed with: either the PIN the user typed or the result of a recognised
 * fingerprint.
 */
class AuthenticationInput private constructor(
    val authType: AuthType,
    val pin: String,
    val fingerprintAuthInput: IOneIDBioFingerAuthInput?
) {
    enum class AuthType {
        PIN,
        FINGERPRINT
    }

    constructor(pin: String) : this(AuthType.PIN, pin, null)

    constructor(fingerprintAuthInput: IOneIDBioFingerAuthInput) : this(AuthType.FINGERPRINT, "", fingerprintAuthInput)
}
