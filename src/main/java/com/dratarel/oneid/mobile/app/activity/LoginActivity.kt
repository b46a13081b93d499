/*
 * Drives the login screen: it shows Register or Continue depending on whether registration is
 * completed, opens a PIN pad with a biometric listener, and logs the user in. A six-digit PIN or a
 * recognized fingerprint becomes an AuthenticationInput passed to login. login has
 * AuthorizeService generate and submit one-time passwords for two roles. On success it marks the
 * session logged in, then updates app and SDK versions on the backend in the background, and only
 * after that opens the homepage and finishes. Each failure path hides progress, re-enables the
 * back button and clears the pad so the user can retry.
 */
package com.dratarel.oneid.mobile.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dratarel.one.core.engineandmobile.consts.EntityType
import com.dratarel.one.core.engineandmobile.consts.JWTRole
import com.dratarel.oneid.mobile.app.OneIdApplication
import com.dratarel.oneid.mobile.app.R
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView
import com.dratarel.oneid.mobile.app.keyboard.Pinpad
import com.dratarel.oneid.mobile.sdk.AuthenticationInput
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations
import com.dratarel.oneid.mobile.sdk.DataHolder
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput

import java.util.stream.Collectors

import brarovik.appui.AppUtils
import brarovik.biometrics.BioAuthCallbackProvider
import brarovik.helpers.ErrorDialogHelper
import brarovik.helpers.SharedPrefsHelper
import brarovik.services.AuthorizeService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The activity is its own PIN pad listener and biometric callback target, since
 * getFingerprintAuthenticationInterface returns this.
 */
class LoginActivity : BaseAppCompatActivity(), EnterPinView.OnEnterPinViewInteractionListener, BaseAppCompatActivity.IOneIDBioAuthentication, Pinpad.OnPinpadKeyPressListener {

	private val TAG = LoginActivity::class.java.simpleName
	private lateinit var epvKeyboard: EnterPinView
	private lateinit var vOverlay: View
	private val authorizeService = AuthorizeService()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_login)
		epvKeyboard = findViewById(R.id.epvKeyboard)
		vOverlay = findViewById(R.id.vOverlay)

		// The showKeyboard extra opens the PIN pad at once; onNewIntent repeats the same check
		// when an existing instance receives a new intent.
		if (intent.getBooleanExtra("showKeyboard", false))
			showEnterPinView()
		setupButtons()
		findViewById<TextView>(R.id.tvWebsite).setOnClickListener {
			startBrowserIntent(OneIdApplication.config?.baseConfiguration?.contact?.get("dratarelOneWebsite"))
		}
		findViewById<TextView>(R.id.tvWhereToUse).setOnClickListener {
			startBrowserIntent(OneIdApplication.config?.baseConfiguration?.links?.get("whereToUseDratarelOneHelpPage"))
		}
		findViewById<TextView>(R.id.tvHelp).setOnClickListener {
			startActivity(Intent(this, HelpActivity::class.java).apply {
				flags = 0
			})
		}

		super.handleSnackBarNotifications(findViewById(R.id.clRoot),
			intent.getStringExtra("snackbarMessage"),
			intent.getBooleanExtra("successSnackBarMessage", false))
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (intent != null && intent.getBooleanExtra("showKeyboard", false))
				showEnterPinView()
	}

	override fun getFingerprintAuthenticationInterface(): BaseAppCompatActivity.IOneIDBioAuthentication = this

	private fun setupButtons() {
		val btnContinue = findViewById<Button>(R.id.btnContinue)
		val btnRegistrate = findViewById<Button>(R.id.btnRegistrate)
		val btnForgotPin = findViewById<TextView>(R.id.tvForgotPin)

		btnContinue.setOnClickListener {
			// Buttons are made unclickable to block repeated taps while another activity starts;
			// onResume makes them clickable again on return, and the else branch restores them at
			// once because it launches nothing.
			setButtonsClickable(false)
			// The fingerprint offer appears only when fingerprint login is off and the offer has
			// not been shown yet, and only when the device both supports biometrics and has them
			// configured.
			if (!DataHolder.fingerprintEnabled && !DataHolder.enableFingerprintActivityShown
				&& securityProvider.isBioAuthSupported && securityProvider.isBioAuthConfigured)
				startActivity(Intent(this, EnableFingerprintActivity::class.java))
			else {
				showEnterPinView()
				setButtonsClickable(true)
			}
		}

		btnRegistrate.setOnClickListener {
			setButtonsClickable(false)
			startActivity(Intent(this, RegistrationActivity::class.java))
		}

		btnForgotPin.setOnClickListener {
			setButtonsClickable(false)
			val intent = Intent(this, NewCodesActivity::class.java)
			intent.putExtra("forgottenPinFlow", true)
			startActivity(intent)
		}

		// Registered users see Continue and Forgot PIN; everyone else sees only Register.
		if (DataHolder.isRegistrationCompleted) {
			btnForgotPin.visibility = View.VISIBLE
			btnContinue.visibility = View.VISIBLE
			btnRegistrate.visibility = View.GONE
		} else {
			btnRegistrate.visibility = View.VISIBLE
			btnForgotPin.visibility = View.GONE
			btnContinue.visibility = View.GONE
		}
	}

	private fun setButtonsClickable(clickable: Boolean) {
		val btnContinue = findViewById<Button>(R.id.btnContinue)
		val btnRegistrate = findViewById<Button>(R.id.btnRegistrate)
		val btnForgotPin = findViewById<TextView>(R.id.tvForgotPin)

		btnContinue.isClickable = clickable
		btnForgotPin.isClickable = clickable
		btnRegistrate.isClickable = clickable
	}

	private fun showEnterPinView() {
		try {
			val registeredFingerprintText = getString(R.string.registered_fingerprint)
			val useRegisteredFPText = getString(R.string.use_registered_fingerprint)
			val failedFPAttemptText = getString(R.string.failed_fingerprint_attempt)
			val cancelText = getString(R.string.cancel)
			val biometricTranslations = BiometricPromptTranslations(registeredFingerprintText, useRegisteredFPText, failedFPAttemptText, cancelText)

			// The biometric listener starts before the pad is shown, so if it throws
			// OneIDSDKException the pad stays hidden and only the error dialog appears.
			securityProvider.startBiometricListener(BioAuthCallbackProvider(this).bioAuthCallback, OneIdApplication.biometricUserAuthRequired, biometricTranslations)

			uiHelper.setEnabled(epvKeyboard, true)
			uiHelper.hideKeyboard()
			epvKeyboard.visibility = View.VISIBLE
			vOverlay.visibility = View.VISIBLE
			vOverlay.bringToFront()


		} catch (exception: OneIDSDKException) {
			ErrorDialogHelper.handleError(this, exception)
		}
	}

	private fun hideEnterPinView() {
		// Cancelling the scanner here keeps a fingerprint match from triggering login after the
		// pad is closed.
		securityProvider.cancelBioAuthScanner()
		vOverlay.visibility = View.GONE
		epvKeyboard.apply {
			visibility = View.GONE
			clearData()
		}
	}

	private fun updateVersions() {
		// The backend version update runs on the io scheduler; the homepage opens only after it
		// completes, and on error the user stays on this screen with the pad cleared.
		compositeDisposable.add(Completable.fromAction { securityProvider.updateAppAndSDKVersionsOnBackend() }
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ finishLogin() }, { exception ->
				ErrorDialogHelper.handleError(this, exception)
				uiHelper.hideProgress()
				disableBackButton = false
				epvKeyboard.clearData()
			})
		)
	}

	private fun finishLogin() {
		SharedPrefsHelper.clearNotificationIds(applicationContext)
		startActivity(Intent(this, HomepageActivity::class.java))
		finish()
	}

	override fun updateUI(showLoader: Boolean) {
		uiHelper.setEnabled(epvKeyboard, showLoader)
	}

	override fun onInputChange(newInput: String) {
		val length = newInput.length
		epvKeyboard.setNumberOfColored(length)
		// Login fires only at exactly six characters, so "12345" colors five dots and returns, and
		// the sixth digit starts login.
		if (length != 6)
			return

		val authenticationInput = AuthenticationInput(newInput)
		//Login//
		login(authenticationInput)
	}

	override fun onFingerprintRecognized(oneIDFingerprint: IOneIDBioFingerAuthInput?) {
		login(AuthenticationInput(oneIDFingerprint!!))
	}

	override fun onCloseClicked() {
		hideEnterPinView()
		epvKeyboard.apply {
			visibility = View.GONE
			clearData()
		}
	}

	override fun onButtonNextClicked() {

	}

	override fun onResume() {
		super.onResume()
		setButtonsClickable(true)
	}

	override fun onNotificationReceived(intent: Intent?) {
		snackbar = snackbarHelper.makeSnackbarWithAction(
			findViewById<ConstraintLayout>(R.id.clRoot),
			getNotificationText(intent),
			{
				// Without an available access token the user must log in first, so tapping the
				// action opens the PIN pad instead of the details screen.
				if (!DataHolder.hasAvailableAccessToken()) {
					showEnterPinView()
				} else {
					openDetailsFromNotification(intent)
				}
			},
			AppUtils.resolveThemeColor(R.attr.snackbarActionColor, theme), 0)
	}

	private fun openDetailsFromNotification(intent: Intent?) {
		// NOTIFICATION opens notification details with idForSU, while SIGN_REQUEST and
		// SIGN_ENVELOPE_GROUP open document details; any other value is logged and nothing opens,
		// so this activity stays.
		val entityType = intent?.getSerializableExtra("entity-type")
		val notificationIntent: Intent = when (entityType) {
			EntityType.NOTIFICATION -> {
				Intent(this, NotificationDetailsActivity::class.java).apply {
					putExtra("idForSU", intent!!.getStringExtra("idForSU"))
				}
			}
			EntityType.SIGN_REQUEST,
			EntityType.SIGN_ENVELOPE_GROUP -> {
				Intent(this, DocumentDetailsActivity::class.java).apply {
					flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
					putExtra("confirmationEntryType", intent!!.getStringExtra("confirmationEntryType"))
					putExtra("documentContextId", intent.getStringExtra("documentContextId"))
				}
			}
			else -> {
				OneIdAppLogger.log(TAG, "Unknown entity type: $entityType")
				return
			}
		}
		startActivity(notificationIntent.apply {
			putExtra("openedFromPushNotification", true)
		})
		// This screen is finished once the details screen is started.
		finish()
	}

	private fun login(input: AuthenticationInput) {
		uiHelper.showProgress()
		// The back button stays disabled while authorization runs; the error callbacks here and in
		// updateVersions set it back to false.
		disableBackButton = true

		// The order of this list matters because the OTP list is read by the same index.
		val roles = listOf(JWTRole.ACTIVE, JWTRole.PRELOGIN)

		authorizeService.authorize(this, {//prepare
			securityProvider.run {
				// One OTP is generated per role from the bytes of the role name; ACTIVE yields
				// otps[0] and PRELOGIN yields otps[1], and each is then authorized with its
				// matching role in that order.
				val otps = generateOTPsFromTBSList(input, roles.stream().map { role -> role.name.toByteArray() }.collect(Collectors.toList()))
				for (i in roles.indices) {
					val authorizeRole = roles[i]
					authorize(otps[i], authorizeRole)
				}
			}
		}, {//onSuccess
			// The session is flagged as logged in before the version update, which runs next and
			// must succeed before finishLogin is called.
			OneIdApplication.instance.sessionManager.isUserLoggedIn = true
			updateVersions()

		}, {//onError
			uiHelper.hideProgress()
			uiHelper.hideKeyboard()
			disableBackButton = false
			epvKeyboard.clearData()
			// A forbidden response goes to the remaining-OTP-attempts handling, and any other
			// error goes to the generic error dialog.
			when (it) {
				is OneIDForbiddenException -> {
					handleRemainingOTPAttempts()
				}
				else -> ErrorDialogHelper.handleError(this, it)
			}
		})
	}
}
