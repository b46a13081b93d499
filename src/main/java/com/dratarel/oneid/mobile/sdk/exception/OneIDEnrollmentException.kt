/*
 * Carries only its message; the backend, front-end and HTTP codes are null.
 */
package com.dratarel.oneid.mobile.sdk.exception

class OneIDEnrollmentException(message: String?) : OneIDSDKException(message)
