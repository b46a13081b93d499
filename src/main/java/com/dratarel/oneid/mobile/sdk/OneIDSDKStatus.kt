package com.dratarel.oneid.mobile.sdk

/**
 * Provisioning state of the SDK, persisted by DataHolder under its stringId.
 */
enum class OneIDSDKStatus(val stringId: String) {
    PROVISIONING_NOT_STARTED("PROVISIONING_NOT_STARTED"),
    TOKEN_CREATED("TOKEN_CREATED"),
    TOKEN_PROVISIONED("TOKEN_PROVISIONED"),
    INITIAL_PIN_CHANGED("INITIAL_PIN_CHANGED"),
    ACTIVE("ACTIVE");

    companion object {
        @JvmStatic
        fun fromStringId(stringId: String): OneIDSDKStatus? = values().firstOrNull { it.stringId == stringId }
    }
}
