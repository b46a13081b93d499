/*
 * A message-only SDK error; no backend, front-end or HTTP code.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDUnauthorizedException(message: String?) : OneIDSDKException(message)
