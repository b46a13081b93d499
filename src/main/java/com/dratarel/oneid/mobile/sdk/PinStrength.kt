/*
 * Three PIN strength grades, declared in order from WEAK to STRONG.
 */
package com.dratarel.oneid.mobile.sdk

enum class PinStrength {
    WEAK,
    MEDIUM,
    STRONG
}
