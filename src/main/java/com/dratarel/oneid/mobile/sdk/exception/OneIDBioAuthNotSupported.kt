/*
 * A message-only SDK error with no backend, front-end or HTTP code.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDBioAuthNotSupported(message: String?) : OneIDSDKException(message)
