/*
 * Holds only a message; every status code of the base class is null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIdFileContentInvalidException(message: String?) : OneIDSDKException(message)
