/*
 * Shows a language-picking screen and, when the fragment reports a choice, applies that language
 * through AppUtils, stores its id under the "language" key in secure preferences, then starts the
 * Intent that the subclass returns from getIntentForNextActivity.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import android.os.Bundle
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.fragment.SelectLanguageFragment
import brarovik.appui.AppUtils
import brarovik.helpers.SharedPrefsHelper
import brarovik.language.Language

abstract class BaseLanguageActivity : BaseAppCompatActivity(), SelectLanguageFragment.OnSelectLanguageFragmentInteractionListener {
    abstract fun getIntentForNextActivity(): Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.language_activity)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name)
        }
    }

    private fun setLanguage(language: Language) {
        AppUtils.setConfig(language)
        // The preference is written with apply(), so the write finishes asynchronously, but it is
        // queued before the next activity is started.
        SharedPrefsHelper.getSecurePrefs(applicationContext).edit().putString("language", language.languageId).apply()
        startActivity(getIntentForNextActivity())
    }

    /**
     * Subclasses can override this to do work first and later call this base version, which runs
     * setLanguage.
     */
    override fun onLanguageSelected(language: Language) {
        setLanguage(language)
    }
}
