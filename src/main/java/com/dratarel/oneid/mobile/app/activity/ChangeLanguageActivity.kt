/*
 * Language-change screen: a choice shows a loading indicator, blocks the back button and updates
 * the security provider's locale on an IO thread. Only after that succeeds does it fall through to
 * the base class, which saves the language and reopens the homepage as the only activity in the
 * task. On failure it shows an error dialog and unblocks the UI.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import brarovik.helpers.ErrorDialogHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import brarovik.language.Language

class ChangeLanguageActivity : BaseLanguageActivity() {
    override fun getIntentForNextActivity(): Intent {
        val nextActivity = Intent(this, HomepageActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so back
        // cannot return to screens built with the old language.
        nextActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return nextActivity
    }

    // The SDK locale is updated in the background before the base class applies the language.
    private fun updateLanguage(language: Language) {
        uiHelper.showLoading()
        disableBackButton = true
        val subscription = Completable.fromAction {
            securityProvider.updateLocale(language.getJavaLocale())
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The super@ qualifier calls the base implementation; a plain
                    // onLanguageSelected call would re-enter updateLanguage and loop.
                    super@ChangeLanguageActivity.onLanguageSelected(language)
                }) { throwable: Throwable ->
                    ErrorDialogHelper.handleError(this@ChangeLanguageActivity, throwable)
                    uiHelper.hideLoading()
                    disableBackButton = false
                }
        // Keeps the subscription in the shared compositeDisposable rather than dropping the
        // returned Disposable.
        compositeDisposable.add(subscription)
    }

    override fun onLanguageSelected(language: Language) {
        updateLanguage(language)
    }
}
