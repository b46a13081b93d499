/*
 * Collects a new PIN on a pinpad and accepts it only when the security provider rules it
 * acceptable against the current PIN, which the host sets through setCurrentPin. On each key,
 * onInputChange fills the mask, enables the next key at six digits, records the strength and
 * refreshes the strength indicator. On next, an acceptable PIN goes to the host listener.
 * Otherwise a dialog explains the refusal and the pad is cleared. The host must implement
 * OnEnterPinFragmentInteractionListener, or attaching throws.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.PinMaskView;
import com.dratarel.oneid.mobile.app.custom_view.PinStrengthIndicatorView;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;
import com.dratarel.oneid.mobile.sdk.PinAcceptable;
import com.dratarel.oneid.mobile.sdk.PinStrength;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import brarovik.dialogs.MessageDialog;

/**
 * Fragment to enter new PIN
 *
 * @see Fragment
 */
public class EnterNewPinFragment extends Fragment implements PinFragment, Pinpad.OnPinpadKeyPressListener {
    private OnEnterPinFragmentInteractionListener onEnterPinFragmentInteractionListener;

    private Context context;
    /**
     * May stay null if the host never sets it. isPinValid then compares against an empty string,
     * and isNewPinSameAsOldPin reports false.
     */
    private String currentPin;
    private IOneIDMobile securityProvider;
    private Pinpad pinPad;
    private PinMaskView pinMaskView;
    private PinStrengthIndicatorView pinStrengthIndicator;
    /**
     * Last strength computed from the pad input; it starts as WEAK when the view is created and
     * only decides which dialog message is shown.
     */
    private PinStrength pinStrength;

    @Override
    public void clearData() {
        pinPad.clearPin();
    }

    /**
     * Returns value of pin number
     *
     * @return Pin number
     */
    public String getPin() {
        return pinPad.getPin();
    }

    /**
     * @return true if new entered PIN is valid in comparison with current PIN, otherwise false
     */
    public boolean isPinValid() {
        String pinToCompare = currentPin == null ? "" : currentPin;
        // Only PinAcceptable.YES counts; every other result is treated as invalid.
        return securityProvider.isNewPINAcceptable(pinToCompare, pinPad.getPin()) == PinAcceptable.YES;
    }

    /**
     * Sets current Pin
     *
     * @param currentPin current Pin value (currently used)
     */
    public void setCurrentPin(String currentPin) {
        this.currentPin = currentPin;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(this.context);

        // Fetched in onAttach, which runs before onCreateView, so it is ready for the first
        // onInputChange.
        securityProvider = OneIdApplication.Companion.getInstance().getSecurityProvider(context);

        if (context instanceof OnEnterPinFragmentInteractionListener) {
            onEnterPinFragmentInteractionListener = (OnEnterPinFragmentInteractionListener) this.context;
        } else {
            throw new IllegalStateException(this.context.toString() +
                    " must implement OnEnterPinFragmentInteractionListener");
        }
    }

    @Override
    public void onButtonNextClicked() {

        final String pin = pinPad.getPin();

        // Acceptance is recomputed from the pad contents here, not taken from pinStrength, so the
        // strength shown to the user does not by itself decide acceptance.
        if (!isPinValid()) {
            showPinNotValidDialog();
            // The pad is cleared right after the dialog appears, and the dialog's cancel action
            // clears it again.
            clearData();
        } else {
            onEnterPinFragmentInteractionListener.onValidNewPinButtonNextClick(pin);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_new_pin, container, false);

        pinMaskView = view.findViewById(R.id.pinMaskView);

        pinPad = view.findViewById(R.id.pinPad);
        pinPad.setupWithFragment(this);

        pinStrength = PinStrength.WEAK;
        pinStrengthIndicator = view.findViewById(R.id.pinStrengthIndicator);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onEnterPinFragmentInteractionListener = null;
    }

    @Override
    public void onInputChange(String enteredPin) {
        // Update Pin Mask View
        pinMaskView.setNumberOfColored(enteredPin.length());
        // Enable/disable next button
        pinPad.setKeyboardKeyNextEnabled(enteredPin.length() == 6);
        // Update pin strength indicator
        pinStrength = securityProvider.calculatePINStrength(enteredPin);
        pinStrengthIndicator.setStrengthIndicator(enteredPin);
    }

    public void showPinNotValidDialog() {
        // Create Error dialog options
        int message;
        List<String> errorConditions = new ArrayList<>();

        // Choose appropriate message and conditions
        if (pinPad.getPin().length() < 6) {
            message = R.string.changePin_currentPinNotValid;
        } else if (pinStrength == PinStrength.WEAK) {
            message = R.string.changePin_strength_tooWeak;
            errorConditions.add(getResources().getString(R.string.changePin_strength_condition_01));
            errorConditions.add(getResources().getString(R.string.changePin_strength_condition_02));
            errorConditions.add(getResources().getString(R.string.changePin_strength_condition_03));
        } else if (isNewPinSameAsOldPin()) {
            message = R.string.changePin_newPinIsSameAsOldOne;
        } else {
            message = R.string.changePin_newPinIsNotValidInComparisonWithOldPin;
        }

        // Create and show dialog
        MessageDialog.with(context)
                .setMessage(message)
                .setOnCancel(this::clearData)
                .setItems(errorConditions)
                .show();
    }

    private boolean isNewPinSameAsOldPin() {
        // An empty or null current PIN never counts as a match.
        if (StringUtils.isNotEmpty(currentPin)) {
            return currentPin.equals(pinPad.getPin());
        }
        return false;
    }

    public interface OnEnterPinFragmentInteractionListener {
        void onValidNewPinButtonNextClick(String enteredPin);
    }
}
