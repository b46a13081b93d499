/*
 * Offers two ways into activation: request new codes through NewCodesActivity, with
 * forgottenPinFlow set to false, or go straight to ProvisioningActivity with existing codes.
 * Tapping either option makes both unclickable so a second tap cannot start another screen, and
 * onResume makes them clickable again when the user returns.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import android.os.Bundle
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.custom_view.OptionItemView

class RegistrationActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        if (supportActionBar != null)
            supportActionBar?.setTitle(resources.getString(R.string.new_activation))

        findViewById<OptionItemView>(R.id.newCodesOptionView).setOnClickListener {
            setButtonsClickable(false)
            val intent = Intent(this, NewCodesActivity::class.java)
            intent.putExtra("forgottenPinFlow", false)
            startActivity(intent)
        }

        findViewById<OptionItemView>(R.id.haveCodesOptionView).setOnClickListener {
            setButtonsClickable(false)
            val intent = Intent(this, ProvisioningActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Both views are looked up on every call, so this works from any lifecycle point after
     * setContentView.
     */
    private fun setButtonsClickable(value: Boolean) {
        val newCodesOptionView = findViewById<OptionItemView>(R.id.newCodesOptionView)
        val haveCodesOptionView = findViewById<OptionItemView>(R.id.haveCodesOptionView)

        newCodesOptionView.isClickable = value
        haveCodesOptionView.isClickable = value
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on first display, so the options start clickable and are re-enabled
        // after returning from either target screen.
        setButtonsClickable(true)
    }
}
