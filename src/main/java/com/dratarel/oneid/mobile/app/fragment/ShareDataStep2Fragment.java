/*
 * Second step of the data-sharing flow: it shows the client profile through data binding and a
 * next button, and can cover them with a PIN keypad. The host activity must implement
 * OnFragmentInteractionListener and receives the next click. It can then call showEnterPinView to
 * show the keypad and start its fingerprint scanner, and hideEnterPinView to undo both.
 * securityProvider is set in onAttach and the views in onCreateView, so the public view methods
 * need both to have run first.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.BaseAppCompatActivity;
import com.dratarel.oneid.mobile.app.activity.ShareDataActivity;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDMobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.binding.DataBindingUtil;
import brarovik.biometrics.BioAuthCallbackProvider;
import brarovik.databinding.PinVerificationBinding;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ProfileData;

public class ShareDataStep2Fragment extends BaseShareDataFragment {
    private PinVerificationBinding binding;

    /**
     * Set in onAttach and cleared in onDetach, so next-button clicks reach the host only while the
     * fragment is attached.
     */
    private ShareDataStep2Fragment.OnFragmentInteractionListener mListener;

    private Button btnNext;
    private View vOverlay;

    private EnterPinView epvKeyboard;
    /**
     * Obtained from the application in onAttach; refreshPinMaskView asks it whether biometric
     * authentication is enabled.
     */
    private IOneIDMobile securityProvider;

    public ShareDataStep2Fragment() {
        // Required empty public constructor
    }

    /**
     * The profile is stored under "clientProfile" so that onCreate can read it back into
     * clientProfileRest, including when the system recreates the fragment from its arguments.
     */
    public static ShareDataStep2Fragment getInstance(ProfileData clientProfileRest)
    {
        ShareDataStep2Fragment fragment = new ShareDataStep2Fragment();
        Bundle args = new Bundle(2);
        args.putSerializable("clientProfile", clientProfileRest);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Biometrics are offered only when the provider reports them enabled and the caller also asks
     * for them. For example, showBiometrics true with isBioAuthEnabled false gives the plain PIN
     * hint and passes false to both keypad setters.
     */
    private void refreshPinMaskView(EnterPinView enterPinView, boolean showBiometrics) {
        // determine if biometrics is enabled
        boolean enableBiometrics = securityProvider.isBioAuthEnabled() && showBiometrics;

        // update hint text
        String informationText = enableBiometrics ? getString(R.string.common_enter_pin_with_bio_5) : getString(R.string.common_enter_pin_5);
        enterPinView.setPinMaskView(informationText, enableBiometrics);

        // Pass translations for biometrics auth
        BiometricPromptTranslations biometricPromptTranslations = new BiometricPromptTranslations(
                getString(R.string.biometrics_auth_title),
                getString(R.string.biometrics_auth_subtitle),
                getString(R.string.biometrics_auth_negative),
                getString(R.string.biometrics_auth_cancel_button_text)
        );
        // getActivity() must be a BaseAppCompatActivity here, or the cast throws before the keypad
        // receives the callback.
        enterPinView.setBiometricOnClickListener(enableBiometrics, securityProvider,
                new BioAuthCallbackProvider((BaseAppCompatActivity)getActivity()).getBioAuthCallback(), biometricPromptTranslations);
    }

    /**
     * Reverses showEnterPinView. It needs a ShareDataActivity host and a created view.
     */
    public void hideEnterPinView()
    {
        ((ShareDataActivity) getActivity()).cancelFingerprintScanner();
        // Entered digits are cleared before hiding, so they are not still there the next time the
        // keypad is shown.
        epvKeyboard.clearData();
        epvKeyboard.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        vOverlay.setVisibility(View.GONE);
    }

    public boolean isEnterPinViewVisible()
    {
        // The null check lets callers ask before onCreateView has run, in which case the answer is
        // false.
        return (epvKeyboard!=null && epvKeyboard.getVisibility()==View.VISIBLE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a host without the listener fails at once, instead of failing later when
        // next is clicked.
        if (context instanceof ShareDataStep2Fragment.OnFragmentInteractionListener) {
            mListener = (ShareDataStep2Fragment.OnFragmentInteractionListener) context;
        } else {
            throw new IllegalStateException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        securityProvider = OneIdApplication.Companion.getInstance().getSecurityProvider(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            clientProfileRest = (ProfileData) getArguments().getSerializable("clientProfile");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pin_verification, container, false);
        // Only the client profile is bound here; the contact and PIN code are bound later through
        // refreshVisibleData.
        binding.setClientModel(clientProfileRest);
        View v = binding.getRoot();

        btnNext = (Button) v.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(v1 -> {
            mListener.onStep2ButtonNextClicked();
        });

        vOverlay = (View) v.findViewById(R.id.v_overlay);
        epvKeyboard = (EnterPinView) v.findViewById(R.id.epv_keyboard);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Needs onCreateView to have run, because binding is assigned there; the notify call makes the
     * bound views pick up the new values.
     */
    public void refreshVisibleData(ClientProfileSelector selectedContact, String pinCode) {
        binding.setContactModel(selectedContact);
        binding.setPinCode(pinCode);
        binding.notifyPropertyChanged(6);
    }

    /**
     * Forwards the count straight to the keypad, so the view must already exist.
     */
    public void setNumberOfColored(int numberOfColored)
    {
        epvKeyboard.setNumberOfColored(numberOfColored);
    }

    /**
     * Order matters: the scanner is started and the mask is refreshed with biometrics requested
     * before the keypad and overlay become visible.
     */
    public void showEnterPinView()
    {
        ((ShareDataActivity) getActivity()).activateFingerprintScanner();
        refreshPinMaskView(epvKeyboard, true);
        btnNext.setVisibility(View.GONE);
        epvKeyboard.setVisibility(View.VISIBLE);
        vOverlay.setVisibility(View.VISIBLE);
        vOverlay.bringToFront();
    }

    /**
     * Returns null before onCreateView has run.
     */
    public EnterPinView getEnterPinView()
    {
        return epvKeyboard;
    }

    public interface OnFragmentInteractionListener {
        void onStep2ButtonNextClicked();
    }
}
