/*
 * A message-only SDK error; every status field of the base class stays null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDForbiddenException(message: String?) : OneIDSDKException(message)
