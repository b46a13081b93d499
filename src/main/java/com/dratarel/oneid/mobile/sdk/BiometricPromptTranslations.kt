package com.dratarel.oneid.mobile.sdk

/**
 * Texts shown in the system biometric prompt.
 */
class BiometricPromptTranslations(
    val title: String,
    val subTitle: String,
    val description: String,
    val negativeButtonText: String
)
