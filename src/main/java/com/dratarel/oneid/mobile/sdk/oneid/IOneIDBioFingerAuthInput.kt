package com.dratarel.oneid.mobile.sdk.oneid

import brarovik.auth.CipherRequest

/**
 * The result of a recognised fingerprint, handed to the app and back to the SDK, which computes
 * the OTP with it.
 */
interface IOneIDBioFingerAuthInput : CipherRequest
