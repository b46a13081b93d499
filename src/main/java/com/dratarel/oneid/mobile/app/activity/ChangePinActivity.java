/*
 * Runs a three-page PIN change flow: the user enters the current PIN, then a new PIN, then the new
 * PIN again. A non-swipeable pager shows the pages and a step indicator follows along. Each
 * fragment reports its Next click back through a listener method here. That method checks the
 * input or passes it to the next fragment, then moves the pager forward. The current PIN is
 * checked on an IO thread through the security provider. The final change is made with the current
 * PIN, and on success the app returns to the homepage with a success message.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.FlowStepsView;
import com.dratarel.oneid.mobile.app.custom_view.NonSwipeableViewPager;
import com.dratarel.oneid.mobile.app.fragment.EnterCurrentPinFragment;
import com.dratarel.oneid.mobile.app.fragment.EnterNewPinFragment;
import com.dratarel.oneid.mobile.app.fragment.PinFragment;
import com.dratarel.oneid.mobile.app.fragment.ReenterNewPinFragment;
import com.dratarel.oneid.mobile.sdk.exception.OneIDDeviceCompromisedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import brarovik.errors.MissingImplementationError;
import brarovik.helpers.ErrorDialogHelper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChangePinActivity extends BaseAppCompatActivity implements EnterCurrentPinFragment.OnFragmentInteractionListener, EnterNewPinFragment.OnEnterPinFragmentInteractionListener, ReenterNewPinFragment.OnReenterPinFragmentInteractionListener {
    /**
     * These default instances are used on a fresh start. After the activity is recreated, the loop
     * in onCreate replaces them with the fragments that the fragment manager restored.
     */
    private EnterCurrentPinFragment enterCurrentPinFragment = EnterCurrentPinFragment.newInstance();
    private EnterNewPinFragment enterNewPinFragment = new EnterNewPinFragment();
    private ReenterNewPinFragment reenterNewPinFragment = ReenterNewPinFragment.newInstance();

    private NonSwipeableViewPager viewPagerChangePin;
    private FlowStepsView flowStepsChangePin;

    /**
     * The index of each page is its position in the pager. The adapter's page count comes from the
     * number of constants, so adding a constant also needs a branch in both position-to-fragment
     * mappings.
     */
    public enum ChangePinPage {
        ENTER_CURRENT(0),
        ENTER_NEW(1),
        REENTER_NEW(2);

        private final int index;

        ChangePinPage(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_pin);

        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle(getResources().getString(R.string.change_pin_menu_item));
        }

        flowStepsChangePin = findViewById(R.id.flowStepsChangePin);

        // The fragment manager re-attaches existing fragments after recreation and does not ask
        // the adapter for them again. Without this swap, the fields would point at detached
        // copies, and PINs read from them would not match what the user typed.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReenterNewPinFragment) {
                reenterNewPinFragment = (ReenterNewPinFragment) fragment;
            } else if (fragment instanceof EnterNewPinFragment) {
                enterNewPinFragment = (EnterNewPinFragment) fragment;
            } else if (fragment instanceof EnterCurrentPinFragment) {
                enterCurrentPinFragment = (EnterCurrentPinFragment) fragment;
            }
        }

        viewPagerChangePin = findViewById(R.id.viewPagerChangePin);
        // Keeps both neighbours of any page alive, so all three fragments stay created and keep
        // their state while the user moves between pages.
        viewPagerChangePin.setOffscreenPageLimit(2);
        viewPagerChangePin.setAdapter(new ChangePinSlidePagerAdapter(getSupportFragmentManager()));
        viewPagerChangePin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the input on the page just shown, so returning to a page starts with an
                // empty field. The step indicator counts from one, so position 0 shows step 1.
                getPinFragmentAt(ChangePinActivity.this, position).clearData();
                flowStepsChangePin.setStep(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static EnterCurrentPinFragment getEnterCurrentPinFragment(ChangePinActivity changePinActivity) {
        return changePinActivity.enterCurrentPinFragment;
    }

    public static EnterNewPinFragment getEnterNewPinFragment(ChangePinActivity changePinActivity) {
        return changePinActivity.enterNewPinFragment;
    }

    public static ReenterNewPinFragment getReenterNewPinFragment(ChangePinActivity changePinActivity) {
        return changePinActivity.reenterNewPinFragment;
    }

    public static FlowStepsView getFlowStepsChangePin(ChangePinActivity changePinActivity) {
        return changePinActivity.flowStepsChangePin;
    }

    public static PinFragment getPinFragmentAt(ChangePinActivity changePinActivity, int position) {
        return changePinActivity.getPinFragment(position);
    }

    /**
     * Maps a pager position to its fragment. Any position outside 0 to 2, such as 3, throws
     * instead of returning null.
     */
    private PinFragment getPinFragment(int position) {
        if (position == ChangePinPage.ENTER_CURRENT.getIndex()) {
            return enterCurrentPinFragment;
        } else if (position == ChangePinPage.ENTER_NEW.getIndex()) {
            return enterNewPinFragment;
        } else if (position == ChangePinPage.REENTER_NEW.getIndex()) {
            return reenterNewPinFragment;
        } else {
            throw new MissingImplementationError("Implement getPinFragment for position " + position + "!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item, including up/home, goes through the same back handling as the system
        // back key.
        ChangePinActivity.this.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The disableBackButton flag from the base activity blocks back navigation completely
        // while it is set.
        if (disableBackButton) {
            return;
        }
        // Back steps one page back. For example, from REENTER_NEW (2) it goes to ENTER_NEW (1).
        // Only on the first page does it close the activity.
        if (viewPagerChangePin.getCurrentItem() > 0) {
            viewPagerChangePin.setCurrentItem(viewPagerChangePin.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    public class ChangePinSlidePagerAdapter extends FragmentPagerAdapter {
        private ChangePinSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return ChangePinPage.values().length;
        }

        /**
         * The fragment manager calls this only for a page with no attached fragment. It hands over
         * the activity's held instances, so the activity and the pager share the same objects.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == ChangePinPage.ENTER_CURRENT.getIndex()) {
                return getEnterCurrentPinFragment(ChangePinActivity.this);
            } else if (position == ChangePinPage.ENTER_NEW.getIndex()) {
                return getEnterNewPinFragment(ChangePinActivity.this);
            } else if (position == ChangePinPage.REENTER_NEW.getIndex()) {
                return getReenterNewPinFragment(ChangePinActivity.this);
            } else {
                throw new IllegalArgumentException("Position " + position + " is not implemented!");
            }
        }
    }

    @Override
    public void onEnteredCurrentPinButtonNextClick() {
        // The progress indicator is hidden again at the start of the result callback, on both the
        // success path and the error path.
        uiHelper.showProgress();

        // The PIN is read on the main thread before going async, so the IO-thread callable only
        // uses this captured value.
        String pin = enterCurrentPinFragment.getPin();
        Disposable singleSubscription = Single
                .fromCallable(() ->
                        securityProvider.verifyPIN(pin))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((isPinValid, throwable) -> {
                    uiHelper.hideProgress();

                    // A failure while verifying shows an error dialog and leaves the user on the
                    // first page with their input kept.
                    if (null != throwable) {
                        ErrorDialogHelper.handleError(ChangePinActivity.this, throwable);
                        return;
                    }

                    if (null == isPinValid) {
                        ErrorDialogHelper.handleError(ChangePinActivity.this, new OneIDSDKException("isPinValid returned null!"));
                        return;
                    }

                    // On a match, the current PIN is passed on to the new-PIN fragment before
                    // moving to page 1. On a mismatch, the remaining-attempts handling runs and
                    // the field is cleared for another try.
                    if (Boolean.TRUE.equals(isPinValid)) {
                        enterNewPinFragment.setCurrentPin(enterCurrentPinFragment.getPin());
                        viewPagerChangePin.setCurrentItem(ChangePinPage.ENTER_NEW.getIndex());
                    } else {
                        handleRemainingOTPAttempts();
                        enterCurrentPinFragment.clearData();
                    }
                }));
        // The subscription is added to the shared composite disposable, so it can be disposed
        // together with the activity's other subscriptions.
        compositeDisposable.add(singleSubscription);
    }

    @Override
    public void onValidNewPinButtonNextClick(String newPin) {
        // The re-enter page needs the first new PIN to compare against what the user types next.
        reenterNewPinFragment.setEnteredPin(newPin);
        viewPagerChangePin.setCurrentItem(ChangePinPage.REENTER_NEW.getIndex());
    }

    @Override
    public void onValidReenteredPinButtonNextClicked(String enteredNewPin) {
        try {
            // The change runs on the calling thread with the current PIN captured on the first
            // page.
            securityProvider.changePIN(enterCurrentPinFragment.getPin(), enteredNewPin);
        } catch (OneIDDeviceCompromisedException e) {
            // No return here: the flow still continues to the homepage
            brarovik.dialogs.MessageDialog.with(ChangePinActivity.this)
                    .setMessage(R.string.compromised_device_call_to_action_error)
                    .show();
        } catch (OneIDSDKException e) {
            // Any other SDK failure shows a generic error and stays on this page without
            // navigating.
            brarovik.dialogs.MessageDialog.with(ChangePinActivity.this)
                    .setMessage(R.string.error)
                    .show();
            return;
        }

        Intent intent = new Intent(ChangePinActivity.this, HomepageActivity.class);
        // CLEAR_TOP brings an existing homepage instance forward and removes the activities
        // stacked above it, including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // These extras give the homepage a message to show in a snackbar and mark it as a success
        // message.
        intent.putExtra("snackbarMessage", getString(R.string.change_pin_ok_message));
        intent.putExtra("successSnackBarMessage", true);
        startActivity(intent);
        finish();
    }

}
