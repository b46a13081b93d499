/*
 * Provides a phone number field with a country dial-code spinner, built on libphonenumber.
 * selectedCode is used as the region code: it starts from the default_country_code attribute and
 * is replaced on each spinner selection. That change also swaps the
 * PhoneNumberFormattingTextWatcher, so typed digits are formatted for the new region.
 * getEntirePhoneNumber parses the typed text against that region into international form.
 * setPhoneNumber does the reverse: it shows the national form without leading zeros and moves the
 * spinner to the number's calling code.
 */
package com.dratarel.oneid.mobile.app.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.sdk.OneIdAppLogger;

import brarovik.adapters.CountryAdapterFactory;
import brarovik.adapters.DialCodeAdapter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberInputView extends TextInputLayout {

	private static final String TAG = "PhoneNumberInputView";

	/**
	 * Inner TextInputLayout from the inflated layout; input and errors go there, not to this outer
	 * layout.
	 */
	private TextInputLayout textInputPhoneNumber;
	private Spinner spinnerPhoneNumberCodes;

	private DialCodeAdapter adapter;
	private String selectedCode;
	private PhoneNumberUtil phoneNumberUtil;
	/**
	 * At most one watcher is attached at a time; it is kept so it can be removed before the next
	 * one is added.
	 */
	private PhoneNumberFormattingTextWatcher phoneNumberFormattingTextWatcher;

	public PhoneNumberInputView(Context context) {
		super(context);
		init(null, 0);
	}

	public PhoneNumberInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public PhoneNumberInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public TextInputLayout getPhoneNumberLayout() {
		return this.textInputPhoneNumber;
	}

	private EditText getEditTextPhoneNumber() {
		return textInputPhoneNumber.getEditText();
	}

	private void init(AttributeSet attrs, int defStyle) {

		phoneNumberUtil = PhoneNumberUtil.getInstance();

		// Load attributes
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Phone, defStyle, 0);
		// Null when the attribute is absent; then no watcher is attached until the spinner reports
		// a selection.
		selectedCode = typedArray.getString(R.styleable.Phone_default_country_code);
		typedArray.recycle();

		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) return;

		View mContentView = mInflater.inflate(R.layout.include_phone_number, this, true);

		// The adapter receives the default code and later reports its row through
		// getSelectedPosition.
		adapter = CountryAdapterFactory.createDialCodeAdapter(getContext(), android.R.layout.simple_spinner_item, selectedCode);
		textInputPhoneNumber = findViewById(R.id.input_layout_phone_number);
		if (selectedCode != null) {
			phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher(selectedCode);
			getEditTextPhoneNumber().addTextChangedListener(phoneNumberFormattingTextWatcher);
		}

		// The spinner is looked up on the inflated content, which is this view itself because
		// attachToRoot is true.
		spinnerPhoneNumberCodes = mContentView.findViewById(R.id.spinner_phone_number_codes);
		spinnerPhoneNumberCodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				// The old watcher is removed first; otherwise two watchers would both reformat the
				// same text.
				selectedCode = adapter.getCountryCode(position);
				if (phoneNumberFormattingTextWatcher != null) {
					getEditTextPhoneNumber().removeTextChangedListener(phoneNumberFormattingTextWatcher);
					phoneNumberFormattingTextWatcher = null;
				}
				if (selectedCode != null) {
					phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher(selectedCode);
					getEditTextPhoneNumber().addTextChangedListener(phoneNumberFormattingTextWatcher);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerPhoneNumberCodes.setAdapter(adapter);
		// Selecting the default row makes the spinner call onItemSelected, which rebuilds the
		// watcher for that code.
		spinnerPhoneNumberCodes.setSelection(adapter.getSelectedPosition());
	}

	private String getNationalFormattedNumber(Phonenumber.PhoneNumber phoneUtil) {
		// The national form may start with a trunk zero; "0123 456" becomes "123 456" so the
		// spinner carries the country part.
		return removeLeadingZeroes(PhoneNumberUtil.getInstance().format(phoneUtil, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
	}

	private String removeLeadingZeroes(String number) {
		// Only the leading run of zeros goes: "007" becomes "7", and zeros after other characters
		// stay.
		return number.replaceFirst("^0+", "");
	}

	private void setCountryCode(int countryCodeCallingFromPhoneNumberParser) {
		// Changing the selection fires onItemSelected, which also updates selectedCode and the
		// watcher.
		spinnerPhoneNumberCodes.setSelection(adapter.indexOfDialCode(countryCodeCallingFromPhoneNumberParser));
	}

	public String getEntirePhoneNumber() {
		String phoneEntered = getEditTextPhoneNumber().getText().toString();

		// Empty input returns "" without parsing.
		if (TextUtils.isEmpty(phoneEntered)) {
			return "";
		}

		PhoneNumberUtil phoneNoUtil = PhoneNumberUtil.getInstance();

		try {
			// selectedCode is the default region; text starting with "+" carries its own country
			// code instead.
			Phonenumber.PhoneNumber parsedPhone = phoneNoUtil.parse(phoneEntered, selectedCode);
			phoneEntered = phoneNoUtil.format(parsedPhone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		} catch (NumberParseException e) {
			OneIdAppLogger.INSTANCE.log(TAG, "Unable to parse number [" + phoneEntered + "] for country [" + selectedCode + "]!", 3);

			// If parsing fails, prefix the entered number with '+<country calling code>'
			int countryCallingCode = phoneNoUtil.getCountryCodeForRegion(selectedCode);
			phoneEntered = "+" + countryCallingCode + phoneEntered;

		}

		return phoneEntered;
	}

	public void setPhoneNumber(String phoneNumber) {
		Phonenumber.PhoneNumber phoneUtil;
		try {
			// On a parse failure the field and spinner are left unchanged after logging.
			phoneUtil = phoneNumberUtil.parse(phoneNumber, selectedCode);
		} catch (
				NumberParseException e) {
			OneIdAppLogger.INSTANCE.log(TAG, "Phone number could not be parsed!", 3);
			return;
		}

		String nationalFormattedNumber = getNationalFormattedNumber(phoneUtil);
		getEditTextPhoneNumber().setText(nationalFormattedNumber);

		// The country is set after the text, from the parsed number's calling code, not from
		// selectedCode.
		int countryCode = phoneUtil.getCountryCode();
		setCountryCode(countryCode);
	}

	/**
	 * The error shows on the inner phone layout, not on this outer layout.
	 */
	public void setPhoneNumberError(String error) {
		textInputPhoneNumber.setError(error);
	}
}
