/*
 * Collects the user's current PIN on a pinpad and tells the host activity when a complete PIN is
 * confirmed. The host must implement OnFragmentInteractionListener, or attaching throws. Key input
 * arrives through onInputChange, which fills the mask and enables the next key only at six digits.
 * A press on next arrives through onButtonNextClicked, which either notifies the host or shows an
 * error and clears the input. The host reads the entered digits through getPin.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.PinMaskView;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;

import androidx.annotation.NonNull;

import brarovik.dialogs.MessageDialog;

/**
 * Fragment to enter current PIN
 *
 * @see Fragment
 */
public class EnterCurrentPinFragment extends Fragment implements PinFragment, Pinpad.OnPinpadKeyPressListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener onFragmentInteractionListener;

    private Context context;
    private Pinpad pinPad;
    private PinMaskView pinMaskView;

    /**
     * Static constructor for EnterCurrentPinFragment
     *
     * @return new instance of EnterCurrentPinFragment
     */
    public static EnterCurrentPinFragment newInstance() {
        return new EnterCurrentPinFragment();
    }

    @Override
    public void clearData() {
        pinPad.clearPin();
    }

    /**
     * Returns value of current pin number
     *
     * @return current pin number
     */
    public String getPin() {
        return pinPad.getPin();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(this.context);

        // Checked against the context passed in, which is the host; any host without the interface
        // fails at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            onFragmentInteractionListener = (OnFragmentInteractionListener) this.context;
        } else {
            throw new IllegalStateException(this.context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onButtonNextClicked() {
        // Only the length is checked; the digits are not compared with anything in this class. For
        // example, five digits show the not-valid message and clear the pad.
        if (pinPad.getPin().length() == 6) {
            onFragmentInteractionListener.onEnteredCurrentPinButtonNextClick();
        } else {
            MessageDialog.with(context)
                    .setMessage(R.string.changePin_currentPinNotValid)
                    .show();
            clearData();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_current_pin, container, false);

        pinMaskView = view.findViewById(R.id.pinMaskView);

        pinPad = view.findViewById(R.id.pinPad);
        // Registers this fragment, which implements the pinpad's key-press listener, with the
        // pinpad view.
        pinPad.setupWithFragment(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onFragmentInteractionListener = null;
    }

    @Override
    public void onInputChange(String enteredPin) {
        // Update Pin Mask View
        pinMaskView.setNumberOfColored(enteredPin.length());
        // Enable/disable arrow button
        pinPad.setKeyboardKeyNextEnabled(enteredPin.length() == 6);
    }

    public interface OnFragmentInteractionListener {
        void onEnteredCurrentPinButtonNextClick();
    }
}
