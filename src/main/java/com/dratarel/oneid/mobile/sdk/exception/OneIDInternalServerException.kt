/*
 * An OneIDSDKException holding just a message, with no status code of any kind.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDInternalServerException(message: String?) : OneIDSDKException(message)
