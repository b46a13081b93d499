/*
 * Carries only a message; every status code of the base class is null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDBadRequestException(message: String?) : OneIDSDKException(message)
