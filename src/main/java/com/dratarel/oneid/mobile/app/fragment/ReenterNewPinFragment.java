/*
 * Asks the user to type the new PIN a second time and passes it to the host only when it matches
 * the PIN given through setEnteredPin. Each key press runs onInputChange, which fills the mask,
 * enables the next key at six digits and asks PinMatcher how the input compares. It then updates
 * the matching indicator and stores the match flag and the typed text. On next, the stored text
 * goes to the host listener if it matches; otherwise an error dialog is shown and the pad is
 * cleared.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.PinMaskView;
import com.dratarel.oneid.mobile.app.custom_view.PinMatchingIndicatorView;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;

import brarovik.dialogs.MessageDialog;
import brarovik.helpers.PinMatcher;

/**
 * Fragment to re-enter new PIN
 *
 * @see Fragment
 */
public class ReenterNewPinFragment extends Fragment implements PinFragment, Pinpad.OnPinpadKeyPressListener {

    private OnReenterPinFragmentInteractionListener onReenterPinFragmentInteractionListener;

    private Context context;
    private Pinpad pinPad;
    private PinMaskView pinMaskView;
    private PinMatchingIndicatorView pinMatchingIndicator;

    /**
     * The PIN to match against. onCreateView resets it to null, so setEnteredPin has to be called
     * after the view is created for the comparison to use it.
     */
    private String enteredPin;
    /**
     * Latest pad text as reported by onInputChange; this field, not the pad itself, supplies the
     * PIN sent to the host.
     */
    private String pin = "";
    /**
     * True only while the last match result was MATCHING; reset to false each time the view is
     * created.
     */
    private boolean isReenteredPinValid;

    /**
     * Static constructor for ReenterNewPinFragment
     *
     * @return new instance of ReenterNewPinFragment
     */
    public static ReenterNewPinFragment newInstance() {
        return new ReenterNewPinFragment();
    }

    @Override
    public void clearData() {
        pinPad.clearPin();
    }

    public void setEnteredPin(String enteredPin) {
        this.enteredPin = enteredPin;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(this.context);

        if (context instanceof OnReenterPinFragmentInteractionListener) {
            onReenterPinFragmentInteractionListener = (OnReenterPinFragmentInteractionListener) this.context;
        } else {
            throw new IllegalStateException(this.context.toString() +
                    " must implement OnReenterPinFragmentInteractionListener");
        }
    }

    @Override
    public void onButtonNextClicked() {
        if (isReenteredPinValid) {
            onReenterPinFragmentInteractionListener.onValidReenteredPinButtonNextClicked(pin);
        } else {
            MessageDialog.with(context)
                    .setMessage(R.string.changePin_reenterNewPinIsNotMatching)
                    .setOnCancel(this::clearData)
                    .show();
            // The pad is cleared right away, and the dialog's cancel action clears it a second
            // time.
            clearData();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reenter_new_pin, container, false);

        pinMaskView = view.findViewById(R.id.pinMaskView);

        pinPad = view.findViewById(R.id.pinPad);
        pinPad.setupWithFragment(this);

        pinMatchingIndicator = view.findViewById(R.id.pinMatchingIndicator);

        isReenteredPinValid = false;
        enteredPin = null;

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onReenterPinFragmentInteractionListener = null;
    }

    @Override
    public void onInputChange(String enteredPin) {
        // Update Pin Mask View
        pinMaskView.setNumberOfColored(enteredPin.length());
        // Enable/Disable next button
        pinPad.setKeyboardKeyNextEnabled(enteredPin.length() == 6);
        // Update Matching indicator
        PinMatcher.PinMatchResult pinMatchResult =
                PinMatcher.match(this.enteredPin, enteredPin);
        // PinMatcher gets the first PIN and the current input. The indicator shows its result for
        // partial input too, but only MATCHING makes the next step valid.
        pinMatchingIndicator.setPinMatchingIndicator(pinMatchResult);
        isReenteredPinValid = pinMatchResult == PinMatcher.PinMatchResult.MATCHING;
        // Stored even when the PINs do not match, so it always mirrors the pad;
        // onButtonNextClicked sends it only when the flag above is set.
        pin = enteredPin;
    }

    public interface OnReenterPinFragmentInteractionListener {
        void onValidReenteredPinButtonNextClicked(String enteredPin);
    }
}
