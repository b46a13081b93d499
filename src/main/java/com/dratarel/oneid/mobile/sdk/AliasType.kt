package com.dratarel.oneid.mobile.sdk

/**
 * Alias kinds the backend keeps for a client; stringId is the value sent as AliasRequest.type.
 */
enum class AliasType(val stringId: String) {
    HAL_ALIAS("HAL_ALIAS")
}
