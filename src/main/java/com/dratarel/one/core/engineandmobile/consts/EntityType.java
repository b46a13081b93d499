package com.dratarel.one.core.engineandmobile.consts;

/**
 * What a push message or list entry refers to.
 */
public enum EntityType {
    NOTIFICATION,
    SIGN_REQUEST,
    SIGN_ENVELOPE_GROUP
}
