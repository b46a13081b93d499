/*
 * Biometric kinds the SDK names; TOUCHID is its only value.
 */
package com.dratarel.oneid.mobile.sdk

enum class BiometricType {
    TOUCHID
}
