package com.dratarel.oneid.mobile.sdk.exception

/**
 * No connection to the backend, or an HTTP status the SDK does not accept.
 */
class OneIDConnectionException : OneIDSDKException {
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?, frontEndStatusCode: FrontEndStatusCode?) :
            super(message, cause, frontEndStatusCode)
    constructor(message: String?, cause: Throwable?, httpStatusCode: Int?) :
            super(message, cause, null, null, httpStatusCode)
}
