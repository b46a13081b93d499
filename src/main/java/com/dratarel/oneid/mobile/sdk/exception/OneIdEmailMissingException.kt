/*
 * An OneIDSDKException carrying only a message and no status codes.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIdEmailMissingException(message: String?) : OneIDSDKException(message)
