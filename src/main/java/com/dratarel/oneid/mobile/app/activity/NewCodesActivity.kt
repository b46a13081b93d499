/*
 * Collects an alias and a document number, validates both, and asks the security provider for a
 * new enrollment off the main thread, then opens ProvisioningActivity with the returned activation
 * code. onCreate picks the title from the "forgottenPinFlow" extra. It prefills the alias from
 * DataHolder when the SDK is ACTIVE and attaches watchers that clear field errors while the user
 * types. The button runs validateInputs first, which writes the noValidationErrors field that the
 * handler reads right after. While the request runs, loading is shown and back navigation is
 * disabled, and both are restored in the result callback before any error or navigation.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.sdk.DataHolder
import com.dratarel.oneid.mobile.sdk.OneIDSDKStatus
import android.text.TextUtils
import brarovik.helpers.ErrorDialogHelper
import brarovik.signing2.PersonalDocument
import brarovik.validation.InputValidator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewCodesActivity : BaseAppCompatActivity() {
    /**
     * Holds the outcome of the latest validation pass; it is written only by validateInputs and
     * stays false until the first click.
     */
    private var noValidationErrors = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_codes)

        // A missing extra counts as false, so an intent without it gets the new-activation title.
        if (intent.getBooleanExtra("forgottenPinFlow", false))
            supportActionBar?.setTitle(resources.getString(R.string.forgot_pin))
        else
            supportActionBar?.setTitle(getString(R.string.new_activation))

        setupAndDisableUsernameIfNeeded()
        setTextChangeListener()
        findViewById<Button>(R.id.newCodesButton).setOnClickListener {
            // Validation must run on every click before the check, otherwise the field would still
            // hold the result of the previous click.
            validateInputs()
            if (noValidationErrors)
                getNewCodes()
        }
    }

    private fun validateInputs() {
        val usernameInput = findViewById<TextInputLayout>(R.id.aliasInputLayout)
        val userDocInput = findViewById<TextInputLayout>(R.id.documentNoInputLayout)
        // Reset to true so each pass starts fresh; each validator result is then ANDed in.
        noValidationErrors = true

        // The validator call sits before the &&, so it always runs even after an earlier failure.
        // Both fields can therefore show their errors at once: for example, a failing alias gives
        // false, the document check still runs, and the result stays false.
        noValidationErrors = InputValidator.validateAlias(
            this,
            usernameInput
        ) && noValidationErrors
        noValidationErrors = InputValidator.validateDocument(
            this,
            userDocInput
        ) && noValidationErrors
    }

    private fun setTextChangeListener() {
        val documentTextInput = findViewById<TextInputLayout>(R.id.documentNoInputLayout)
        // Clearing the error on every edit removes the previous validation message once the user
        // changes the field; the other two callbacks do nothing.
        documentTextInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {
                documentTextInput.error = null
            }
        })

        val aliasTextInput = findViewById<TextInputLayout>(R.id.aliasInputLayout)
        aliasTextInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {
                aliasTextInput.error = null
            }
        })
    }

    /**
     * Prefill the Username field with the stored Alias if the SDK is active and an Alias is available
     */
    private fun setupAndDisableUsernameIfNeeded() {
        // Returns early unless the status is ACTIVE and a stored alias is not empty.
        if (!(DataHolder.sdkStatus == OneIDSDKStatus.ACTIVE && !TextUtils.isEmpty(DataHolder.halAlias)))
            return
        val aliasEt = findViewById<TextInputEditText>(R.id.aliasEditText)
        aliasEt.setText(DataHolder.halAlias)
    }

    private fun getNewCodes() {
        uiHelper.showLoading()
        // Back navigation stays blocked while the enrollment call is in flight, until the result
        // callback resets it.
        super.disableBackButton = true

        val usernameEditText = findViewById<TextInputLayout>(R.id.aliasInputLayout)
        val userDocEditText = findViewById<TextInputLayout>(R.id.documentNoInputLayout)
        // If the layout has no EditText, Kotlin's toString on a null receiver yields the text
        // "null" rather than throwing.
        val alias = usernameEditText.editText?.text.toString()

        val documentNumber = userDocEditText.editText?.text.toString()
        val personalDocument = PersonalDocument()
        personalDocument.docNumber = documentNumber

        // The blocking newEnrollment call runs on the io scheduler, and the result comes back on
        // the main thread so the callback can touch views.
        val disposable = Single.fromCallable {
            securityProvider.newEnrollment(
                alias,
                personalDocument
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newEnrollment, throwable ->
                uiHelper.hideLoading()
                // Loading and back state are restored before the branch, so both the error path
                // and the success path leave the screen usable.
                super.disableBackButton = false

                if (throwable != null) {
                    // On the error path the returned value is null, so the return skips building
                    // the intent from it.
                    ErrorDialogHelper.handleError(this, throwable)
                    return@subscribe
                }

                val intent = Intent(this, ProvisioningActivity::class.java)
                intent.putExtra("activationCode", newEnrollment.activationCode)
                startActivity(intent)
            }
        // Tracking the subscription in compositeDisposable lets it be disposed together with the
        // activity's other subscriptions.
        compositeDisposable.add(disposable)
    }
}
