/*
 * Lets the user edit a profile passed in through the launching intent, then saves it only after a
 * server check and a PIN or fingerprint. onCreate binds the profile object to the form and wires
 * the country spinner and the error-clearing listeners. Save first runs the local validators, then
 * checkProfile asks the security provider to validate with justValidate set. If that does not
 * fail, the PIN pad and biometric listener open. A six-digit PIN or a recognised fingerprint then
 * calls saveProfile, and handleSaveProfile opens ProfileActivity on success. The form, the spinner
 * and both requests all read and write the same saveProfileDataRest object.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.dratarel.one.core.engineandmobile.consts.ProfileDataValidatorKey;
import com.dratarel.one.core.engineandmobile.model.codes.ValidationResult;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.custom_view.PhoneNumberInputView;
import com.dratarel.oneid.mobile.app.custom_view.SigningButtonsLayout;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput;

import java.util.Map;
import java.util.Objects;

import brarovik.adapters.CountryAdapterFactory;
import brarovik.adapters.CountryNameAdapter;
import brarovik.appui.AppUtils;
import brarovik.biometrics.BioAuthCallbackProvider;
import brarovik.requestbuilder.SaveProfileDataBuilder;
import brarovik.config.AppConfig;
import brarovik.databinding.ProfileFormBinding;
import io.reactivex.Single;
import brarovik.dialogs.MessageDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import brarovik.helpers.ErrorDialogHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import brarovik.signing2.Address;
import brarovik.signing2.ResultItem;
import brarovik.model.ValidationResultItem;
import androidx.annotation.NonNull;
import brarovik.binding.DataBindingUtil;
import brarovik.validation.ProfileValidator;

public class EditProfileActivity extends BaseAppCompatActivity implements
    EnterPinView.OnEnterPinViewInteractionListener, Pinpad.OnPinpadKeyPressListener, BaseAppCompatActivity.IOneIDBioAuthentication {

  /**
   * Intent extra key for the profile, which onCreate reads as a Serializable ResultItem.
   */
  public static final String EXTRA_PROFILE = "profile";

  private EnterPinView epvKeyboard;
  private SigningButtonsLayout signingButtons;
  private TextInputLayout textInputUsername;
  private TextInputLayout textInputEmail;
  private PhoneNumberInputView inputViewPhoneNumber;
  private TextInputLayout textInputAddress;
  private TextInputLayout textInputPostalCode;
  private TextInputLayout textInputCity;
  private TextInputLayout textInputCountry;

  /**
   * Profile being edited, shared by the bound form, the country spinner and both requests; each
   * request first copies the phone number into it, because the phone view is set once rather than
   * bound.
   */
  private ResultItem saveProfileDataRest;
  private CountryNameAdapter countriesAdapter;
  /**
   * Set only after the user confirms the leave warning, so the next onBackPressed reaches super
   * instead of showing the dialog again.
   */
  private boolean executeBackPressedSuperCall = false;
  private boolean noValidationErrors = false;

  /**
   * Overlay put in front of the form while the PIN pad is open.
   */
  private View vOverlay;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profile_form);
    AppConfig appConfig = OneIdApplication.Companion.getConfig();
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getResources().getString(R.string.edit_profile_page_title));
    }
    // A missing extra gives null; the return below then skips all view setup, leaving the view
    // fields null, which is why onPause null-checks epvKeyboard.
    saveProfileDataRest = (ResultItem) getIntent().getSerializableExtra(EXTRA_PROFILE);
    if (saveProfileDataRest == null) {
      MessageDialog.with(this)
          .setMessage(R.string.profile_not_available)
          .setOnCloseListener(this::finish)
          .show();
      return;
    }
    // Writes the profile's alias into DataHolder before any edits are made.
    patchSaveHalAlias();
    // Guarantees a non-null Address, so the binding, the country lookup and the spinner listener
    // can call getDeliveryAddress() without null checks.
    if (saveProfileDataRest.getDeliveryAddress() == null) saveProfileDataRest.setDeliveryAddress(new Address());
    ProfileFormBinding profileFormBinding = DataBindingUtil.setContentView(this, R.layout.profile_form);
    profileFormBinding.setProfile(saveProfileDataRest);

    epvKeyboard = (EnterPinView) findViewById(R.id.epvKeyboard);
    signingButtons = (SigningButtonsLayout) findViewById(R.id.signing_buttons);
    // Confirm runs validation; reject goes through onBackPressed, so it gets the same PIN-pad and
    // leave-warning handling as the back key.
    signingButtons.setConfirmButtonClickAction(this::onButtonSaveClicked);
    signingButtons.setRejectButtonClickAction(this::onButtonCancelClicked);
    vOverlay = findViewById(R.id.vOverlay);
    textInputUsername = (TextInputLayout) findViewById(R.id.etHalAlias);
    // Caps the field at the configured maximum username length; the cap is skipped when the layout
    // has no EditText.
    if (textInputUsername.getEditText() != null) AppUtils.setMaxLength(textInputUsername.getEditText(),
        appConfig.getUsernameRules().getLength().getMax());
    textInputEmail = (TextInputLayout) findViewById(R.id.etEmail);
    if (textInputEmail.getEditText() != null) AppUtils.setMaxLength(textInputEmail.getEditText(),
        appConfig.getMailRules().getLength().getMax());
    inputViewPhoneNumber = findViewById(R.id.pnvPhoneNumber);
    textInputAddress = findViewById(R.id.etAddress);
    textInputPostalCode = findViewById(R.id.etPostalCode);
    textInputCity = findViewById(R.id.etCity);
    textInputCountry = findViewById(R.id.etCountry);

    // Each listener clears its field's error on the next edit, so errors set by the validators or
    // by showErrorMessages disappear as the user types; the country field has no such listener.
    setTextChangedListener(textInputUsername);
    setTextChangedListener(textInputEmail);
    setPhoneNumberChangedListener(inputViewPhoneNumber);
    setTextChangedListener(textInputAddress);
    setTextChangedListener(textInputPostalCode);
    setTextChangedListener(textInputCity);

    inputViewPhoneNumber.setPhoneNumber(saveProfileDataRest.getMobilePhone());

    countriesAdapter = CountryAdapterFactory.createCountryNameAdapter(this, android.R.layout.simple_spinner_item, null);
    Spinner spinner = (Spinner) findViewById(R.id.pnvCountry);
    spinner.setAdapter(countriesAdapter);
    // Preselects the stored country before the selection listener is attached.
    int indexOfCountry = countriesAdapter.indexOfCountry(saveProfileDataRest.getDeliveryAddress().getCountry());
    spinner.setSelection(indexOfCountry);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the code of the chosen row, not its display name, in the delivery address.
        String country = countriesAdapter.getCountryCode(position);
        saveProfileDataRest.getDeliveryAddress().setCountry(country);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public BaseAppCompatActivity.IOneIDBioAuthentication getFingerprintAuthenticationInterface() {
    // Returning this makes the activity the receiver of fingerprint results via
    // onFingerprintRecognized.
    return this;
  }

  @Override
  public void onFingerprintRecognized(IOneIDBioFingerAuthInput token) {
    // A fingerprint takes the same save path as a PIN, wrapped in its own AuthenticationInput.
    saveProfile(new AuthenticationInput(token));
  }

  private void patchSaveHalAlias() {
    DataHolder.INSTANCE.setHalAlias(this, saveProfileDataRest.getHalAlias());
  }

  @Override
  public void onBackPressed() {
    // Checks run in order: back is ignored while a save is in flight, then an open PIN pad is
    // closed, then the leave warning is shown, and only after confirmation does super run.
    if (disableBackButton) {
      return;
    }
    if (epvKeyboard.getVisibility() == View.VISIBLE) {
      hideEnterPinView();
      return;
    }
    if (!executeBackPressedSuperCall) {
      showEditProfileWarning();
      return;
    }
    super.onBackPressed();
  }

  /**
   * Only the positive button acts: it sets the flag and re-enters onBackPressed, which now passes
   * through; cancel or dismiss leave the user on the form.
   */
  private void showEditProfileWarning() {
    MessageDialog.with(this)
        .setNegativeText(android.R.string.cancel)
        .setMessage(R.string.leaving_profile_page_message)
        .setListener(new MessageDialog.Listener() {
          @Override
          public void onButtonNegativeClicked() {
          }

          @Override
          public void onDialogCanceled() {
          }

          @Override
          public void onButtonPositiveClicked() {
            executeBackPressedSuperCall = true;
            onBackPressed();
          }
        })
        .show();
  }

  @Override
  public void onInputChange(@NonNull String value) {
    // The value is the whole PIN entered so far. For example, length 4 colours four dots, keeps
    // Next disabled and returns; at length 6 the save starts at once, so Next has nothing left to
    // do.
    int inputLength = value.length();
    epvKeyboard.setNumberOfColored(inputLength);
    epvKeyboard.setButtonNextEnabled(inputLength == 6);
    if (inputLength != 6) {
      return;
    }
    saveProfile(new AuthenticationInput(value));
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Every menu item, including the Up arrow, is handled as a back press.
    onBackPressed();
    return true;
  }

  @Override
  public void onPause() {
    // The null check covers the early return in onCreate; hiding the pad also cancels the
    // biometric scanner before the activity pauses.
    if (epvKeyboard != null && epvKeyboard.getVisibility() == View.VISIBLE) {
      hideEnterPinView();
    }
    super.onPause();
  }

  @Override
  public void onButtonNextClicked() {
    // nothing to do, the PIN is submitted from onInputChange
  }

  public void onButtonCancelClicked() {
    onBackPressed();
  }

  public void onButtonSaveClicked() {
    noValidationErrors = true;

    // Each validator call sits before the && so it always runs and marks its field. For example, a
    // bad email with every other field valid makes the flag false at the email line, and it stays
    // false.
    noValidationErrors = ProfileValidator.INSTANCE.validateUsername(this, textInputUsername);
    noValidationErrors = ProfileValidator.INSTANCE.validateEmail(this, textInputEmail) && noValidationErrors;
    noValidationErrors = ProfileValidator.INSTANCE.validatePhoneNumber(this, inputViewPhoneNumber) && noValidationErrors;
    noValidationErrors = ProfileValidator.INSTANCE.validateDeliveryAddress(
            this,
            saveProfileDataRest.getDeliveryAddress(),
            textInputAddress,
            textInputPostalCode,
            textInputCity
        )
        && noValidationErrors;
    // An incomplete delivery address takes precedence and shows its own dialog; checkProfile runs
    // only when the address is complete and every validator passed.
    if (ProfileValidator.INSTANCE.isDeliveryAddressIncomplete(saveProfileDataRest.getDeliveryAddress())) {
      MessageDialog.with(this).setMessage(R.string.delivery_address_incomplete).show();
    } else {
      if (noValidationErrors) {
        checkProfile();
      } else {
        showValidationErrorDialog();
      }
    }
  }

  private void showValidationErrorDialog() {
    MessageDialog.with(this).setMessage(R.string.profile_validation_error).show();
  }

  private void checkProfile() {
    // Server-side validation only, marked by justValidate; it runs on the io scheduler with the
    // result handled on the main thread, and is tracked in compositeDisposable.
    uiHelper.showProgress();
    saveProfileDataRest.setMobilePhone(inputViewPhoneNumber.getEntirePhoneNumber());
    saveProfileDataRest.setJustValidate(true);
    Disposable disposable = Single.fromCallable(() -> securityProvider.checkProfile(saveProfileDataRest))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((result, error) -> {
          uiHelper.hideProgress();
          if (error == null) {
            // FAILED shows per-field messages; any other result moves on to the PIN or fingerprint
            // step.
            if (result.getResult() == ValidationResult.FAILED) {
              showErrorMessages(result.getMessages());
            } else {
              showEnterPinView();
            }
          } else {
            ErrorDialogHelper.handleError(this, error);
          }
        });
    compositeDisposable.add(disposable);
  }

  /**
   * Show error messages below each individual EditText layout.
   *
   * @param validationResultMap results of validation
   */
  private void showErrorMessages(Map<String, ValidationResultItem> validationResultMap) {
    // Keys are matched against ProfileDataValidatorKey; an unknown key sets no field error, but
    // the summary dialog below still appears.
    for (Map.Entry<String, ValidationResultItem> entry : validationResultMap.entrySet()) {
      String message = ProfileValidator.INSTANCE.getErrorMessage(this, entry.getValue().getResultCode());
      String fieldName = entry.getKey();
      if (ProfileDataValidatorKey.HAL_ALIAS.getKey().equals(fieldName)) {
        textInputUsername.setError(message);
      } else if (ProfileDataValidatorKey.EMAIL.getKey().equals(fieldName)) {
        textInputEmail.setError(message);
      } else if (ProfileDataValidatorKey.MOBILE_PHONE.getKey().equals(fieldName)) {
        inputViewPhoneNumber.setPhoneNumberError(message);
      } else if (ProfileDataValidatorKey.DELIVERY_ADDRESS_ADDRESS.getKey().equals(fieldName)) {
        textInputAddress.setError(message);
      } else if (ProfileDataValidatorKey.DELIVERY_ADDRESS_ZIP.getKey().equals(fieldName)) {
        textInputPostalCode.setError(message);
      } else if (ProfileDataValidatorKey.DELIVERY_ADDRESS_CITY.getKey().equals(fieldName)) {
        textInputCity.setError(message);
      } else if (ProfileDataValidatorKey.DELIVERY_ADDRESS_COUNTRY.getKey().equals(fieldName)) {
        textInputCountry.setError(message);
      }
    }
    MessageDialog.with(this).setMessage(R.string.profile_validation_error).show();
  }

  private void saveProfile(@NonNull AuthenticationInput authInput) {
    // Back is blocked for the length of the request, and handleSaveProfile re-enables it.
    // SaveProfileDataBuilder's output is built on the io thread and passed as the third argument;
    // only the error of the result is used.
    uiHelper.showProgress();
    saveProfileDataRest.setMobilePhone(inputViewPhoneNumber.getEntirePhoneNumber());
    disableBackButton = true;
    Disposable disposable = Single.fromCallable(() -> {
          String email = new SaveProfileDataBuilder(saveProfileDataRest).build();
          return securityProvider.saveProfile(saveProfileDataRest, authInput, email);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((result, error) -> handleSaveProfile(error));
    compositeDisposable.add(disposable);
  }

  private void handleSaveProfile(Throwable error) {
    // Back, progress and the PIN pad are reset before branching. Success opens ProfileActivity
    // with snackbar extras, OneIDForbiddenException goes to the remaining-attempts handling, and
    // anything else goes to the error dialog.
    disableBackButton = false;
    uiHelper.hideProgress();
    hideEnterPinView();
    if (error == null) {
      Intent startSnackbarIntent = new Intent(this, ProfileActivity.class);
      startSnackbarIntent.putExtra("snackbarMessage", getResources().getString(R.string.profile_saved_message));
      startSnackbarIntent.putExtra("successSnackBarMessage", true);
      startActivity(startSnackbarIntent);
    } else if (error instanceof OneIDForbiddenException) {
      handleRemainingOTPAttempts();
    } else {
      ErrorDialogHelper.handleError(this, error);
    }
  }

  @Override
  public void onCloseClicked() {
    hideEnterPinView();
    epvKeyboard.clearData();
  }

  private void showEnterPinView() {
    try {
      // The biometric listener starts before the pad appears, so either a fingerprint or a PIN can
      // complete the save; if the SDK throws, an error dialog shows and the form stays as it was.
      BiometricPromptTranslations biometricPromptTranslations = new BiometricPromptTranslations(
          getString(R.string.biometric_prompt_title),
          getString(R.string.biometric_prompt_subtitle),
          getString(R.string.biometric_prompt_description),
          getString(R.string.biometric_prompt_negative_button)
      );
      securityProvider.startBiometricListener(
          new BioAuthCallbackProvider(this).getBioAuthCallback(),
          OneIdApplication.Companion.getBiometricUserAuthRequired(),
          biometricPromptTranslations
      );

      uiHelper.updateBioAuthState(epvKeyboard, true);
      vOverlay.setVisibility(View.VISIBLE);
      vOverlay.bringToFront();
      // Disables the form fields and hides the soft keyboard so the profile cannot change while it
      // waits for authentication.
      setInputsEnabled(false);
      uiHelper.hideKeyboard();
      epvKeyboard.setVisibility(View.VISIBLE);
      signingButtons.changeVisibility(View.GONE);
    } catch (OneIDSDKException e) {
      ErrorDialogHelper.handleError(this, e);
    }
  }

  private void hideEnterPinView() {
    // Cancels the scanner so the fingerprint path stops together with the PIN pad, then restores
    // the form and the signing buttons.
    securityProvider.cancelBioAuthScanner();
    vOverlay.setVisibility(View.GONE);
    setInputsEnabled(true);
    signingButtons.changeVisibility(View.VISIBLE);
    epvKeyboard.setVisibility(View.GONE);
    epvKeyboard.clearData();

  }

  private void setInputsEnabled(boolean enabled) {
    textInputUsername.setEnabled(enabled);
    textInputEmail.setEnabled(enabled);
    inputViewPhoneNumber.getPhoneNumberLayout().setEnabled(enabled);
    textInputAddress.setEnabled(enabled);
    textInputPostalCode.setEnabled(enabled);
    textInputCity.setEnabled(enabled);
    textInputCountry.setEnabled(enabled);
  }

  private void setTextChangedListener(@NonNull TextInputLayout textInputLayout) {
    // requireNonNull throws during onCreate if the layout has no EditText.
    Objects.requireNonNull(textInputLayout.getEditText())
        .addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            textInputLayout.setError(null);
          }

          @Override
          public void onTextChanged(CharSequence value, int start, int before, int count) {
          }
        });
  }

  private void setPhoneNumberChangedListener(@NonNull PhoneNumberInputView phoneNumberInputView) {
    Objects.requireNonNull((phoneNumberInputView.getPhoneNumberLayout()).getEditText())
        .addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            phoneNumberInputView.setPhoneNumberError(null);
          }

          @Override
          public void onTextChanged(CharSequence value, int start, int before, int count) {
          }
        });
  }

  @Override
  public void updateUI(final boolean disableBackButton) {
    // Passes the flag to uiHelper for the PIN view; the field of the same name is not touched
    // here.
    uiHelper.updateBioAuthState(epvKeyboard, disableBackButton);
  }
}
