/*
 * A message-only OneIDSDKException with all three status codes left null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDObsoleteProvisioningException(message: String?) : OneIDSDKException(message)
