package com.dratarel.oneid.mobile.sdk.oneid.authorization

/**
 * A JWT issued by the backend (POST jwts), sent as the Bearer token.
 */
data class AccessToken(val accessTokenValue: String)
