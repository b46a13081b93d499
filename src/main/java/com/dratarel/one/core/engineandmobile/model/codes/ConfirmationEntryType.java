/*
 * Kinds of entry awaiting confirmation: a sign envelope or an envelope group.
 */
package com.dratarel.one.core.engineandmobile.model.codes;

public enum ConfirmationEntryType {
    SIGN_ENVELOPE,
    SIGN_ENVELOPE_GROUP
}
