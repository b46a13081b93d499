/*
 * Builds a PIN-entry screen part from an inflated layout holding a PIN mask, a fingerprint icon
 * and a pin pad, then forwards calls from the host to those children. Construction requires the
 * Context it is given to implement OnEnterPinViewInteractionListener, and the pad's hide button
 * reports closes through it. PIN text and clearing go through Pinpad. The filled-square count and
 * mask title go through PinMaskView. A biometric start is wired to the fingerprint icon only when
 * the caller asks and biometrics are enabled app-wide.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIdBioFingerprintAuthenticationCallbacks;

public class EnterPinView extends LinearLayout {

	private Pinpad pinPad;

	/**
	 * Callback the hosting Context must implement; init casts the constructing Context to it.
	 */
	public interface OnEnterPinViewInteractionListener {
		void onCloseClicked();
	}

	private PinMaskView pinMaskView;
	private ImageView ivPinMaskFingerprint;

	public EnterPinView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public EnterPinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public EnterPinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Shared by all three constructors; child fields are set only when it runs to the end, and the
	 * public methods below depend on them.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Load attributes
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EnterPinView, defStyle, 0);
		String pinMaskText = typedArray.getString(R.styleable.EnterPinView_pinMaskText);

		// The title is read into a local before recycling, since a recycled TypedArray must not be
		// read again.
		typedArray.recycle();

		// In layout preview it returns before the listener check, so a preview host need not
		// implement the interface.
		if (isInEditMode()) return;

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) return;

		OnEnterPinViewInteractionListener listener;
		// The check is on the constructor's Context itself, not on any Context it wraps.
		if (context instanceof OnEnterPinViewInteractionListener) {
			listener = (OnEnterPinViewInteractionListener) context;
		} else {
			throw new IllegalStateException(context.toString() + " must implement OnEnterPinViewInteractionListener");
		}

		// attachToRoot is true, so the layout's children become children of this view and
		// findViewById below can reach them.
		mInflater.inflate(R.layout.include_enter_pin_view, this, true);

		pinMaskView = findViewById(R.id.pfv_pin_mask_view);
		ivPinMaskFingerprint = findViewById(R.id.iv_pin_mask_view_finger_print);

		pinPad = findViewById(R.id.pin_pad);
		pinPad.setupWithContext(context);

		((TextView)findViewById(R.id.tv_title)).setText(pinMaskText);

		View buttonHide = pinPad.getButtonHide();
		// The pad may expose no hide button; then no close callback is wired.
		if (buttonHide != null)
			buttonHide.setOnClickListener(v -> listener.onCloseClicked());

	}

	public void clearData() {
		pinPad.clearPin();
	}

	public String getPin() {
		return pinPad.getPin();
	}

	/**
	 * When either flag is false nothing is attached and any listener already on the icon stays;
	 * when both hold, a tap hands the callbacks and translations to the SDK's biometric listener.
	 */
	public void setBiometricOnClickListener(boolean shouldTryOpenFingerprint, IOneIDMobile oneIDMobileCore, IOneIdBioFingerprintAuthenticationCallbacks biometricAuthenticationCallback, BiometricPromptTranslations biometricPromptTranslations) {
		if (shouldTryOpenFingerprint && OneIdApplication.Companion.isBiometricEnabled())
			ivPinMaskFingerprint.setOnClickListener(v -> oneIDMobileCore.startBiometricListener(biometricAuthenticationCallback, true, biometricPromptTranslations));
	}

	public void setButtonNextEnabled(boolean enabled) {
		pinPad.setKeyboardKeyNextEnabled(enabled);
	}

	public void setNumberOfColored(int numberOfActive) {
		pinMaskView.setNumberOfColored(numberOfActive);
	}

	/**
	 * Icon visibility follows biometricsEnabled alone and does not depend on whether
	 * setBiometricOnClickListener wired a tap handler.
	 */
	public void setPinMaskView(String text, boolean biometricsEnabled) {
		pinMaskView.setText(text);
		if (biometricsEnabled) {
			ivPinMaskFingerprint.setVisibility(VISIBLE);
		}
		else
			ivPinMaskFingerprint.setVisibility(GONE);
	}

}
