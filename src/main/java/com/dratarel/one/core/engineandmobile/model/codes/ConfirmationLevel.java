package com.dratarel.one.core.engineandmobile.model.codes;

/**
 * How a sign request is confirmed: with the mobile token OTP, or with a qualified certificate
 * (which then needs a certificate key).
 */
public enum ConfirmationLevel {
    MOBILE_TOKEN,
    QUALIFIED_CERT
}
