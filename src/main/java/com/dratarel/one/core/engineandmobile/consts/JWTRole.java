package com.dratarel.one.core.engineandmobile.consts;

/**
 * Roles a JWT is requested for (POST jwts); the role name is sent as is.
 */
public enum JWTRole {
    ACTIVE,
    PRELOGIN,
    ACTIVATION
}
