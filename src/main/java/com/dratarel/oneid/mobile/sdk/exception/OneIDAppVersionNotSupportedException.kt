/*
 * A message-only OneIDSDKException; its backend, front-end and HTTP codes stay null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDAppVersionNotSupportedException(message: String?) : OneIDSDKException(message)
