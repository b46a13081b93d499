/*
 * Three fragments in a non-swipeable pager take the user through the flow. Each fragment reports
 * its Next click through a listener method here, which runs the SDK work via runStep. On success,
 * that method moves the pager and the step indicator to the next page. The activation code from
 * the first step is kept in a field and used twice: as the current PIN given to the PIN fragment,
 * and as the old PIN in changePIN. Back is blocked while a step runs, and on the PIN page it goes
 * from re-entry back to entry before leaving.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dratarel.one.core.engineandmobile.consts.JWTRole;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.FlowStepsView;
import com.dratarel.oneid.mobile.app.custom_view.NonSwipeableViewPager;
import com.dratarel.oneid.mobile.app.fragment.EnterNewPinFragment;
import com.dratarel.oneid.mobile.app.fragment.ReenterNewPinFragment;
import com.dratarel.oneid.mobile.app.fragment.RegistrationFragment;
import com.dratarel.oneid.mobile.app.fragment.SetPinFragment;
import com.dratarel.oneid.mobile.app.fragment.UsernameFragment;
import com.dratarel.oneid.mobile.sdk.AliasType;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.DataHolder;
import com.dratarel.oneid.mobile.sdk.oneid.OTP;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import brarovik.helpers.ErrorDialogHelper;
import brarovik.services.AuthorizeService;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Provisioning: the registration and activation codes create and activate the token, then the
 * username is saved as the alias, then the first PIN replaces the activation code and activates
 * the app (SDK status ACTIVE). The user is then logged in with the new PIN and the homepage opens.
 */
public class ProvisioningActivity extends BaseAppCompatActivity implements
        RegistrationFragment.OnRegistrationFragmentInteractionListener,
        UsernameFragment.OnUsernameFragmentInteractionListener,
        EnterNewPinFragment.OnEnterPinFragmentInteractionListener,
        ReenterNewPinFragment.OnReenterPinFragmentInteractionListener {

    /**
     * Pages in pager order. The index sets the pager item, and the index plus one sets the step
     * shown by FlowStepsView.
     */
    public enum ProvisioningPage {
        REGISTRATION(0),
        USERNAME(1),
        SET_PIN(2);

        private final int index;

        ProvisioningPage(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Fresh fragments by default. onCreate replaces them with any the fragment manager restored,
     * so the adapter returns the instances that are attached.
     */
    private RegistrationFragment registrationFragment = RegistrationFragment.newInstance();
    private UsernameFragment usernameFragment = UsernameFragment.newInstance();
    private SetPinFragment setPinFragment = SetPinFragment.newInstance();
    private final AuthorizeService authorizeService = new AuthorizeService();

    private NonSwipeableViewPager viewPagerProvisioning;
    private FlowStepsView flowStepsProvisioning;
    /** The first PIN of the token until the user's own PIN replaces it. */
    private String activationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provisioning);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.new_activation);
        }
        // After recreation the FragmentManager holds the restored fragments. Adopting them keeps
        // later setter calls, such as setAlias and setCurrentPin, aimed at the fragments on screen
        // rather than at new unattached ones.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RegistrationFragment) {
                registrationFragment = (RegistrationFragment) fragment;
            } else if (fragment instanceof UsernameFragment) {
                usernameFragment = (UsernameFragment) fragment;
            } else if (fragment instanceof SetPinFragment) {
                setPinFragment = (SetPinFragment) fragment;
            }
        }
        // Set when the codes were just requested in NewCodesActivity.
        registrationFragment.setPrefilledActivationCode(getIntent().getStringExtra("activationCode"));

        flowStepsProvisioning = findViewById(R.id.flowStepsProvisioning);
        viewPagerProvisioning = findViewById(R.id.viewPagerProvisioning);
        // With three pages, a limit of two keeps every page alive, so no page is destroyed and
        // re-created while the user moves through the flow.
        viewPagerProvisioning.setOffscreenPageLimit(2);
        viewPagerProvisioning.setAdapter(new ProvisioningPagerAdapter(getSupportFragmentManager()));
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showPage(ProvisioningPage page) {
        // For example, USERNAME has index 1, so the pager shows item 1 and the indicator shows
        // step 2.
        viewPagerProvisioning.setCurrentItem(page.getIndex());
        flowStepsProvisioning.setStep(page.getIndex() + 1);
    }

    /** Runs an SDK step off the main thread with the progress shown and back disabled. */
    private void runStep(Action step, Action onSuccess, Consumer<Throwable> onError) {
        uiHelper.showProgress();
        // Back stays disabled from here until one of the callbacks runs on the main thread. Both
        // callbacks hide the progress and clear the flag before handing on.
        disableBackButton = true;
        compositeDisposable.add(Completable.fromAction(step)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    uiHelper.hideProgress();
                    disableBackButton = false;
                    onSuccess.run();
                }, error -> {
                    uiHelper.hideProgress();
                    disableBackButton = false;
                    onError.accept(error);
                }));
    }

    @Override
    public void onRegistrationDataValidButtonNextClick(String registrationId, String activationCode) {
        // The token is created with the locale of the current language taken from the app
        // settings.
        Locale locale = OneIdApplication.Companion.getConfig().getLocaleForCurrentLanguage(this).getJavaLocale();
        runStep(() -> securityProvider.createAndActivateToken(registrationId, activationCode, locale),
                () -> {
                    // Stored only after the token step succeeds, so a failed attempt leaves the
                    // field as it was.
                    this.activationCode = activationCode;
                    // The alias field is prefilled with the value DataHolder holds after the token
                    // step.
                    usernameFragment.setAlias(DataHolder.INSTANCE.getHalAlias());
                    showPage(ProvisioningPage.USERNAME);
                },
                error -> ErrorDialogHelper.handleError(this, error));
    }

    @Override
    public void onUsernameValidButtonNextClick(String username) {
        // Stays disabled while the save runs. The error path enables it again, and the success
        // path leaves this page.
        usernameFragment.disableButtonNext();
        runStep(() -> securityProvider.saveAlias(AliasType.HAL_ALIAS, username),
                () -> {
                    // The local copy is written only after saveAlias returned without error.
                    DataHolder.INSTANCE.setHalAlias(getApplicationContext(), username);
                    // The new PIN must differ from the activation code it replaces.
                    setPinFragment.setCurrentPin(activationCode);
                    showPage(ProvisioningPage.SET_PIN);
                },
                error -> {
                    usernameFragment.enableButtonNext();
                    ErrorDialogHelper.handleError(this, error);
                });
    }

    @Override
    public void onValidNewPinButtonNextClick(String enteredPin) {
        // Only switches to the re-entry view; nothing is sent until the PIN has been entered
        // twice.
        setPinFragment.goToReenterPin();
    }

    @Override
    public void onValidReenteredPinButtonNextClicked(String enteredPin) {
        runStep(() -> {
                    // The PIN is first changed from the activation code, and only then does the
                    // new PIN activate the app. If changePIN throws, activateOneID is not called,
                    // and the error path clears the fields and restarts PIN entry.
                    securityProvider.changePIN(activationCode, enteredPin);
                    securityProvider.activateOneID(enteredPin);
                },
                () -> login(enteredPin),
                error -> {
                    setPinFragment.clearData();
                    setPinFragment.goToEnterPin();
                    ErrorDialogHelper.handleError(this, error);
                });
    }

    /** The activated user is logged in with the new PIN, as LoginActivity does. */
    private void login(String pin) {
        uiHelper.showProgress();
        // Roles and OTPs pair by position: OTP i is generated from the name bytes of role i and
        // then sent with role i. The order of this list therefore fixes the pairing.
        List<JWTRole> roles = Arrays.asList(JWTRole.ACTIVE, JWTRole.PRELOGIN);
        authorizeService.authorize(this, () -> {
            List<OTP> otps = securityProvider.generateOTPsFromTBSList(new AuthenticationInput(pin),
                    roles.stream().map(role -> role.name().getBytes()).collect(Collectors.toList()));
            for (int i = 0; i < roles.size(); i++) {
                securityProvider.authorize(otps.get(i), roles.get(i));
            }
        }, () -> {
            uiHelper.hideProgress();
            // Marked as logged in before the homepage starts, so the session manager sees the
            // logged-in state from then on.
            OneIdApplication.Companion.getInstance().getSessionManager().setUserLoggedIn(true);
            Intent homepage = new Intent(this, HomepageActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the provisioning screens from the back
            // stack, so back from the homepage cannot return to them.
            homepage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homepage);
            finish();
        }, error -> {
            // The app is active; the user logs in from the login screen.
            uiHelper.hideProgress();
            logoutUser(getString(R.string.error_generic));
        });
    }

    @Override
    public void onBackPressed() {
        if (disableBackButton) {
            return;
        }
        // On the PIN page with re-entry shown, back returns to the first entry instead of leaving
        // the activity.
        if (viewPagerProvisioning.getCurrentItem() == ProvisioningPage.SET_PIN.getIndex() && setPinFragment.isReenterPinShown()) {
            setPinFragment.goToEnterPin();
            return;
        }
        super.onBackPressed();
    }

    private class ProvisioningPagerAdapter extends FragmentPagerAdapter {
        private ProvisioningPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return ProvisioningPage.values().length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map through the page indexes. getCount returns three, so positions 0 to 2
            // are the only ones asked for, and each has a fragment.
            if (position == ProvisioningPage.REGISTRATION.getIndex()) {
                return registrationFragment;
            } else if (position == ProvisioningPage.USERNAME.getIndex()) {
                return usernameFragment;
            } else if (position == ProvisioningPage.SET_PIN.getIndex()) {
                return setPinFragment;
            }
            throw new IllegalArgumentException("Position " + position + " is not implemented!");
        }
    }
}
