/*
 * Offers to turn on biometric login after the user's PIN has been checked. Declining disables bio
 * auth and opens LoginActivity. Accepting opens the PIN pad, and a six-digit PIN is used to
 * authorize the ACTIVE and PRELOGIN roles through AuthorizeService. On success the PIN is verified
 * and passed to enableBioAuth, and the homepage replaces the task. The screen records in
 * DataHolder that it has been shown as soon as it is created.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratarel.one.core.engineandmobile.consts.JWTRole;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.exception.OneIDBioAuthNotSupported;
import com.dratarel.oneid.mobile.sdk.exception.OneIDDeviceCompromisedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.oneid.OTP;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import androidx.annotation.NonNull;

import brarovik.dialogs.MessageDialog;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.services.AuthorizeService;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EnableFingerprintActivity extends BaseAppCompatActivity implements
    EnterPinView.OnEnterPinViewInteractionListener, Pinpad.OnPinpadKeyPressListener {

  private EnterPinView epvKeyboard;
  private View vOverlay;
  private LinearLayout llFingerprintButtons;
  /**
   * One AuthorizeService per activity instance, used only by onInputChange.
   */
  private final AuthorizeService authorizeService = new AuthorizeService();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enable_fingerprint);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getResources().getString(R.string.enable_fingerprint_page_title));
    }

    epvKeyboard = (EnterPinView) findViewById(R.id.epvKeyboard);
    vOverlay = findViewById(R.id.vOverlay);
    llFingerprintButtons = (LinearLayout) findViewById(R.id.llFingerprintButtons);

    final Button btnEnableFingerprint = (Button) findViewById(R.id.btnEnableFingerprint);
    btnEnableFingerprint.setOnClickListener(view -> enableBioAuth());

    final Button btnClose = (Button) findViewById(R.id.btnDisableFingerprint);
    btnClose.setOnClickListener(view -> closeAndContinue());

    // Recorded on creation, whichever button the user later presses.
    DataHolder.INSTANCE.setEnableFingerprintActivityShown(getApplicationContext(), true);
  }

  /**
   * Declining still calls disableBioAuth; if the SDK throws, the user stays here with an error
   * dialog.
   */
  private void closeAndContinue() {
    try {
      securityProvider.disableBioAuth();
      startLoginActivity();
    } catch (OneIDSDKException e) {
      ErrorDialogHelper.handleError(this, e);
    }
  }

  private void enableBioAuth() {
    showEnterPinView();
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while disableBackButton is set; an open PIN pad is closed before the screen
    // itself is left.
    if (disableBackButton) {
      return;
    }
    if (epvKeyboard.getVisibility() == View.VISIBLE) {
      hideEnterPinView();
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onInputChange(@NonNull String value) {
    // Same PIN handling as the profile screen: dots follow the length, and submission happens
    // automatically at six digits.
    int inputLength = value.length();
    epvKeyboard.setNumberOfColored(inputLength);
    epvKeyboard.setButtonNextEnabled(inputLength == 6);
    if (inputLength != 6) {
      return;
    }
    uiHelper.showProgress();
    // One OTP per role, signed over the role name's bytes, so otps.get(i) must pair with
    // roles.get(i); for example, index 0 is ACTIVE and index 1 is PRELOGIN.
    List<JWTRole> roles = Arrays.asList(JWTRole.ACTIVE, JWTRole.PRELOGIN);
    try {
      authorizeService.authorize(this,
          () -> {
            List<OTP> otps = securityProvider.generateOTPsFromTBSList(
                new AuthenticationInput(value),
                roles.stream().map(r -> r.name().getBytes()).collect(Collectors.toList())
            );
            for (int i = 0; i < roles.size(); i++) {
              getSecurityProvider().authorize(otps.get(i), roles.get(i));
            }
          },
          () -> enableBioAuth(value),
          error -> {
            // The error path hides progress, re-enables back and clears the PIN, then shows
            // remaining attempts for OneIDForbiddenException or an error dialog for anything else.
            uiHelper.hideProgress();
            disableBackButton = false;
            epvKeyboard.clearData();
            if (error instanceof OneIDForbiddenException) {
              handleRemainingOTPAttempts();
            } else {
              ErrorDialogHelper.handleError(this, error);
            }
          }
      );
    } catch (OneIDBioAuthNotSupported e) {
      uiHelper.hideProgress();
      epvKeyboard.clearData();
      MessageDialog.with(this).setMessage(R.string.bio_auth_not_supported).show();
    } catch (OneIDDeviceCompromisedException e) {
      uiHelper.hideProgress();
      epvKeyboard.clearData();
      ErrorDialogHelper.handleError(this, e);
    }
  }

  private void enableBioAuth(String value) {
    try {
      // The PIN is verified on the io scheduler. An error or a null result shows an error dialog;
      // true enables bio auth with the same PIN and goes home; false shows remaining attempts and
      // clears the PIN while the pad stays open.
      Disposable disposable = Single.fromCallable(() -> securityProvider.verifyPIN(value))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((isPinValid, error) -> {
            uiHelper.hideProgress();
            if (error != null) {
              ErrorDialogHelper.handleError(this, error);
            } else if (isPinValid == null) {
              ErrorDialogHelper.handleError(this, new OneIDSDKException("isPinValid returned null!"));
            } else if (Boolean.TRUE.equals(isPinValid)) {
              try {
                securityProvider.enableBioAuth(value);
                hideEnterPinView();
                startHomePageActivity();
              } catch (OneIDBioAuthNotSupported e) {
                MessageDialog.with(this).setMessage(R.string.bio_auth_not_supported).show();
              } catch (OneIDDeviceCompromisedException e) {
                ErrorDialogHelper.handleError(this, e);
              }
            } else {
              handleRemainingOTPAttempts();
              epvKeyboard.clearData();
            }
          });
      compositeDisposable.add(disposable);
    } catch (OneIDBioAuthNotSupported e) {
      MessageDialog.with(this).setMessage(R.string.bio_auth_not_supported).show();
    } catch (OneIDDeviceCompromisedException e) {
      ErrorDialogHelper.handleError(this, e);
    }
  }

  @Override
  public void onButtonNextClicked() {
    // nothing to do, the PIN is submitted from onInputChange
  }

  @Override
  public void onCloseClicked() {
    hideEnterPinView();
    epvKeyboard.clearData();
  }

  private void showEnterPinView() {
    // The pad replaces the fingerprint buttons, and the overlay is brought to the front.
    epvKeyboard.setVisibility(View.VISIBLE);
    llFingerprintButtons.setVisibility(View.GONE);
    vOverlay.setVisibility(View.VISIBLE);
    vOverlay.bringToFront();
  }

  private void hideEnterPinView() {
    epvKeyboard.setVisibility(View.GONE);
    llFingerprintButtons.setVisibility(View.VISIBLE);
    epvKeyboard.clearData();
    vOverlay.setVisibility(View.GONE);
  }

  private void startHomePageActivity() {
    Intent homepage = new Intent(this, HomepageActivity.class);
    // Clearing the task means back from the homepage cannot return to this screen.
    homepage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(homepage);
  }

  private void startLoginActivity() {
    Intent login = new Intent(this, LoginActivity.class);
    // LoginActivity is opened with showKeyboard set; this activity is not finished and stays on
    // the back stack.
    login.putExtra("showKeyboard", true);
    startActivity(login);
  }

}
