/*
 * Built from its message alone; the base class sets no status codes.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDNotFoundException(message: String?) : OneIDSDKException(message)
