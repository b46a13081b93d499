/*
 * Collects a username during provisioning. The subtitle and the input cap come from the length
 * range in the app config's username rules. Each edit validates the text against those rules,
 * showing or clearing the error and toggling next. A next click, or the keyboard's next action,
 * hides the keyboard, validates again, and passes a valid username to the host listener. The host
 * must be a BaseAppCompatActivity implementing the listener, and a ProvisioningActivity for the
 * click handler's cast.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;
import com.dratarel.oneid.mobile.app.activity.ProvisioningActivity;

import brarovik.appui.AppUtils;
import brarovik.username.UsernameLengthRange;
import brarovik.validation.InputValidator;

public class UsernameFragment extends Fragment {

    private Button btnNext;
    private TextInputLayout textInputUsername;
    private TextInputEditText editTextUsername;
    /**
     * Cast in onAttach before the listener check, so a host that is not a BaseAppCompatActivity
     * fails there; showError passes it to the validator.
     */
    private BaseAppCompatActivity context;
    private OnUsernameFragmentInteractionListener onUsernameFragmentInteractionListener;


    public static UsernameFragment newInstance() {
        return new UsernameFragment();
    }

    public interface OnUsernameFragmentInteractionListener {
        void onUsernameValidButtonNextClick(String username);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = (BaseAppCompatActivity) context;

        if (context instanceof OnUsernameFragmentInteractionListener) {
            onUsernameFragmentInteractionListener = (OnUsernameFragmentInteractionListener) context;
        } else {
            throw new IllegalStateException(context.toString()
                    + " must implement OnUsernameFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pin_activation_username, container, false);

        UsernameLengthRange usernameRulesLength = OneIdApplication.Companion.getConfig().getUsernameRules().getLength();
        TextView subTitleTextView = view.findViewById(R.id.txtUsernameSubtitle);
        String subTitleText = getResources().getString(R.string.username_length);
        // The format string receives the minimum and then the maximum; for a range of 4 to 20 it
        // gets 4 and 20 in that order.
        subTitleTextView.setText(String.format(subTitleText, usernameRulesLength.getMin(), usernameRulesLength.getMax()));

        textInputUsername = (TextInputLayout) view.findViewById(R.id.text_input_username);

        editTextUsername = (TextInputEditText) view.findViewById(R.id.editTextUsername);
        // The field cannot grow past the maximum, so while typing only the other rules can make
        // the text invalid.
        AppUtils.setMaxLength(editTextUsername, usernameRulesLength.getMax());

        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(v1 -> {
            // hide keyboard
            if (getActivity() != null) {
                ((ProvisioningActivity) getActivity()).hideSoftKeyboard(v1);
            }

            // Validation runs again at click time, because enableButtonNext can enable the button
            // without any edit.
            if (isUsernameValid()) {
                String username = getUsernameText();
                onUsernameFragmentInteractionListener.onUsernameValidButtonNextClick(username);
            } else {
                showError();
            }
        });

        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also runs after setAlias calls setText, so a prefilled alias is validated and
                // sets the button too.
                if (isUsernameValid()) {
                    clearErrors();
                    btnNext.setEnabled(true);
                } else {
                    showError();
                    btnNext.setEnabled(false);
                }
            }
        });

        // The next action goes through performClick so it takes the same path as a tap; other
        // actions return false and keep their default handling.
        editTextUsername.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                btnNext.performClick();
                handled = true;
            }
            return handled;
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onUsernameFragmentInteractionListener = null;
    }

    /**
     * A null or empty alias leaves the current text untouched; the view must already exist.
     */
    public void setAlias(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            editTextUsername.setText(alias);
        }
    }

    public void disableButtonNext() {
        btnNext.setEnabled(false);
    }

    public void enableButtonNext() {
        btnNext.setEnabled(true);
    }

    private String getUsernameText() {
        Editable editable = editTextUsername.getText();
        // getText can return null, and the rules then check an empty string.
        return editable == null ? "" : editable.toString();
    }

    private boolean isUsernameValid() {
        String username = getUsernameText();
        // The rules are read from the config on every call, not cached.
        return (OneIdApplication.Companion.getConfig().getUsernameRules().isValid(username));
    }

    private void showError() {
        // The username rules' own messages, as on the new-codes form: length before character set.
        InputValidator.validateAlias(context, textInputUsername);
    }

    private void clearErrors() {
        // Passing null removes the error message from the input layout.
        textInputUsername.setError(null);
    }
}
