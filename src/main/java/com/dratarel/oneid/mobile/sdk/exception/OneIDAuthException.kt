package com.dratarel.oneid.mobile.sdk.exception

/**
 * The backend refused the access token (HTTP 401).
 */
class OneIDAuthException : OneIDSDKException {
    constructor(message: String?) : super(message)
    constructor(message: String?, httpStatusCode: Int?) : super(message, null, null, null, httpStatusCode)
}
