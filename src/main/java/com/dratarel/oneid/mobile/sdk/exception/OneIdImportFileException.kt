/*
 * A message-only OneIDSDKException with no backend, front-end or HTTP code.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIdImportFileException(message: String?) : OneIDSDKException(message)
