/*
 * YES accepts a new PIN; each NO_ value names a refusal reason.
 */
package com.dratarel.oneid.mobile.sdk

enum class PinAcceptable {
    YES,
    NO_NEW_PIN_SAME_AS_OLD_PIN,
    NO_NEW_PIN_LENGTH_NOT_VALID,
    NO_NEW_PIN_CONTAINS_ILLEGAL_CHARACTERS,
    NO_NEW_PIN_STRENGTH_NOT_VALID
}
