package com.dratarel.oneid.mobile.sdk.exception

/**
 * Errors raised on the device itself (no backend status). The codes are negative; screens show
 * them negated.
 */
enum class FrontEndStatusCode(val errorCode: Int) {
    UNKNOWN(-1),
    NO_CONNECTION(-2),
    SSL_HANDSHAKE_ERROR(-3),
    SSL_ERROR(-4),
    TOKEN_NOT_FOUND_IDP_EXCEPTION(-5),
    TOKEN_NOT_FOUND_ROOT_POLICY_EXCEPTION(-6),
    AUTHENTICATION_MODE_ACTIVE(-7)
}
