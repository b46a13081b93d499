/*
 * An OneIDSDKException built from its message alone, with no status codes.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDConflictException(message: String?) : OneIDSDKException(message)
