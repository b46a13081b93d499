package com.dratarel.oneid.mobile.app.activity

import android.content.Intent

/**
 * First-run language choice: the splash screen opens it while the SDK is not active, and the
 * chosen language leads on to registration.
 */
class SetLanguageActivity : BaseLanguageActivity() {
    override fun getIntentForNextActivity(): Intent = Intent(this, RegistrationActivity::class.java)
}
