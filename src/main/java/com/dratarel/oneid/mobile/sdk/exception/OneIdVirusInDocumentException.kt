/*
 * A message-only SDK error; the base class receives no status codes.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIdVirusInDocumentException(message: String?) : OneIDSDKException(message)
