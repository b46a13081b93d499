package com.dratarel.oneid.mobile.sdk.exception

/**
 * The root policy is EXIT and the device is reported compromised.
 */
class OneIDDeviceCompromisedException : OneIDSDKException {
    constructor() : super("Device compromised")
    constructor(message: String?, frontEndStatusCode: FrontEndStatusCode?, cause: Throwable?) :
            super(message, cause, frontEndStatusCode)
}
