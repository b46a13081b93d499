/*
 * Wraps a cause with SSL_HANDSHAKE_ERROR; the message is cause.toString(), or null when there is
 * no cause.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDSSLException(cause: Throwable?) :
    OneIDSDKException(cause?.toString(), cause, FrontEndStatusCode.SSL_HANDSHAKE_ERROR)
