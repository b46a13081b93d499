/*
 * Built from its message alone; all three status fields stay null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIdOverlappingSignatureException(message: String?) : OneIDSDKException(message)
