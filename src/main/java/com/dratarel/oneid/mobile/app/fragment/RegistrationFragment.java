/*
 * Collects a registration code and an activation code, checks both against rules from the
 * application config, and passes them to the host activity only when both pass. The host must
 * implement the nested listener interface or attaching fails, and the listener is dropped again on
 * detach. An activation code supplied before the view exists is held in a field and applied in
 * onViewCreated, after onCreateView has looked up the edit texts. Errors appear on the text input
 * layouts after a failed submit and are cleared as the user edits.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.ProvisioningActivity;

import brarovik.appui.AppUtils;

public class RegistrationFragment extends Fragment {

    /**
     * Host context saved in onAttach; later used to build the error text shown on both fields.
     */
    private Context context;
    private TextInputLayout textInputRegistrationCode;
    private TextInputLayout textInputActivationCode;
    private TextInputEditText editTextRegistrationCode;
    private TextInputEditText editTextActivationCode;
    /**
     * Stays null unless the host supplies a code; while null the activation field is left editable
     * and empty.
     */
    private String prefilledActivationCode;
    /**
     * Set to the attaching host in onAttach and cleared in onDetach.
     */
    private RegistrationFragment.OnRegistrationFragmentInteractionListener onRegistrationFragmentInteractionListener;

    public RegistrationFragment() {
    }

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    /**
     * Only stores the value; it reaches the field on the next call to
     * handlePrefilledActivationCode, which onViewCreated makes.
     */
    public void setPrefilledActivationCode(String prefilledActivationCode) {
        this.prefilledActivationCode = prefilledActivationCode;
    }

    /**
     * Needs the view to be created, since it writes to the edit text looked up in onCreateView.
     * With no stored code it leaves the field as it is; a prefilled field is disabled, so the code
     * is submitted exactly as given.
     */
    public void handlePrefilledActivationCode() {
        if (prefilledActivationCode != null) {
            editTextActivationCode.setText(prefilledActivationCode);
            editTextActivationCode.setEnabled(false); // To prevent user changing prefilled value
            return;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stored before the type check so the exception message below can name the host.
        this.context = context;
        super.onAttach(context);
        if (this.context instanceof RegistrationFragment.OnRegistrationFragmentInteractionListener) {
            onRegistrationFragmentInteractionListener = (RegistrationFragment.OnRegistrationFragmentInteractionListener) this.context;
        } else {
            // Failing here means validateRegistrationData can call the listener without a null
            // check while the fragment is attached.
            throw new IllegalStateException(this.context.toString() + " must implement OnRegistrationFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        textInputRegistrationCode = view.findViewById(R.id.textInputRegistrationCode);
        editTextRegistrationCode = view.findViewById(R.id.editTextRegistrationCode);
        textInputActivationCode = view.findViewById(R.id.textInputActivationCode);
        editTextActivationCode = view.findViewById(R.id.editTextActivationCode);
        // Must follow the lookups above, because it sets max lengths and watchers on both edit
        // texts.
        setupTextChangeListeners(editTextActivationCode, editTextRegistrationCode);

        // To display default numeric keypad on activation form
        editTextActivationCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Masks the digits as they are typed, while keeping the numeric keypad set just above.
        editTextActivationCode.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Button buttonFragmentRegistration = view.findViewById(R.id.buttonFragmentRegistration);
        buttonFragmentRegistration.setOnClickListener(v -> {
            // A tap while the registration field has focus only moves focus to the activation
            // field. Submitting from the registration field therefore takes two presses.
            if (editTextRegistrationCode.hasFocus()) {
                editTextRegistrationCode.clearFocus();
                editTextActivationCode.requestFocus();
                return;
            }
            // Keyboard hiding goes through the host, cast to ProvisioningActivity; getActivity is
            // null while the fragment is detached.
            if (getActivity() != null) {
                ((ProvisioningActivity) getActivity()).hideSoftKeyboard(v);
            }
            validateRegistrationData();
        });
        // Pressing "NEXT" on the virtual keyboard acts like the button
        editTextActivationCode.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the keyboard's default handling for them still
            // applies.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                buttonFragmentRegistration.performClick();
                return true;
            }
            return false;
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onRegistrationFragmentInteractionListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view and its edit texts exist, so a code set before creation is shown now.
        handlePrefilledActivationCode();
    }

    private void setupTextChangeListeners(TextInputEditText editTextActivationCode, TextInputEditText editTextRegistrationCode) {
        // Caps typing at the configured maximum length; every other rule is checked only later,
        // through isValid.
        AppUtils.setMaxLength(
                editTextRegistrationCode,
                OneIdApplication.Companion.getConfig().getRegistrationIdRules().getLength().getMax()
        );
        editTextRegistrationCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the registration error at once, even if the new text is still
                // invalid. The error returns only on the next failed submit.
                clearRegistrationCodeError();
            }
        });
        AppUtils.setMaxLength(
                editTextActivationCode,
                OneIdApplication.Companion.getConfig().getActivationCodeRules().getLength().getMax()
        );
        editTextActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the registration field, this error is cleared only once the text becomes
                // valid, so an invalid code keeps its error while the user types.
                if (isActivationCodeValid()) {
                    clearActivationCodeError();
                }
            }
        });
    }

    private void validateRegistrationData() {

        // Both checks run again on each click. On success the texts are read with the same
        // null-to-empty rule as the getters below.
        if (isRegistrationDataValid()) {

            Editable registrationCode = editTextRegistrationCode.getText();
            String registrationCodeAsString = (registrationCode == null) ? "" : registrationCode.toString();
            Editable activationCode = editTextActivationCode.getText();
            String activationCodeAsString = (activationCode == null) ? "" : activationCode.toString();

            onRegistrationFragmentInteractionListener.onRegistrationDataValidButtonNextClick(registrationCodeAsString, activationCodeAsString);
        } else {
            showErrors();
        }
    }

    /**
     * Checks each field on its own so that only a failing field gets an error; both use the same
     * message text.
     */
    private void showErrors() {
        if (!isRegistrationCodeValid()) {
            setRegistrationCodeError(AppUtils.getSubtitle(context));
        }
        if (!isActivationCodeValid()) {
            setActivationCodeError(AppUtils.getSubtitle(context));
        }
    }

    private void clearRegistrationCodeError() {
        // A null error removes the message from the TextInputLayout.
        setRegistrationCodeError(null);
    }

    private void setRegistrationCodeError(String error) {
        textInputRegistrationCode.setError(error);
    }

    private void clearActivationCodeError() {
        setActivationCodeError(null);
    }

    private void setActivationCodeError(String error) {
        textInputActivationCode.setError(error);
    }

    private String getRegistrationCode() {
        Editable registrationCode = editTextRegistrationCode.getText();
        // An absent Editable reads as the empty string, which the config rules then judge like any
        // other input.
        return (registrationCode == null) ? "" : registrationCode.toString();
    }

    private String getActivationCode() {
        Editable activationCode = editTextActivationCode.getText();
        return (activationCode == null) ? "" : activationCode.toString();
    }

    private boolean isRegistrationCodeValid() {
        String registrationCode = getRegistrationCode();
        return OneIdApplication.Companion.getConfig().getRegistrationIdRules().isValid(registrationCode);
    }

    private boolean isActivationCodeValid() {
        String activationCode = getActivationCode();
        return OneIdApplication.Companion.getConfig().getActivationCodeRules().isValid(activationCode);
    }

    private boolean isRegistrationDataValid() {
        // Short-circuits, so the activation code is not checked when the registration code fails;
        // showErrors checks both itself.
        return isRegistrationCodeValid() && isActivationCodeValid();
    }

    /**
     * Implemented by the host activity. It receives both codes as plain strings, and only after
     * both passed validation.
     */
    public interface OnRegistrationFragmentInteractionListener {
        void onRegistrationDataValidButtonNextClick(String registrationId, String activationCode);
    }
}
