/*
 * A message-only OneIDSDKException; none of the three status codes is set.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDDataChangedException(message: String?) : OneIDSDKException(message)
