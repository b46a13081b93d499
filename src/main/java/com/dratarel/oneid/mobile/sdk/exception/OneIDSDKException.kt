package com.dratarel.oneid.mobile.sdk.exception

import com.dratarel.one.core.engineandmobile.consts.StatusCode

/**
 * Base of every SDK error. Carries at most one of: the backend status code, the front-end status
 * code, the HTTP status code.
 */
open class OneIDSDKException(
    message: String?,
    cause: Throwable?,
    val backEndStatusCode: StatusCode?,
    val frontEndStatusCode: FrontEndStatusCode?,
    val httpStatusCode: Int?
) : RuntimeException(message, cause) {
    constructor(message: String?) : this(message, null, null, null, null)
    constructor(cause: Throwable?) : this(cause?.toString(), cause, null, null, null)
    constructor(message: String?, backEndStatusCode: StatusCode?) : this(message, null, backEndStatusCode, null, null)
    constructor(message: String?, cause: Throwable?) : this(message, cause, null, null, null)
    constructor(message: String?, cause: Throwable?, frontEndStatusCode: FrontEndStatusCode?) :
            this(message, cause, null, frontEndStatusCode, null)
}
