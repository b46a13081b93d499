/*
 * First step of sharing profile data. It shows the client profile in a data-bound form with one
 * checkbox per data item and a radio group for choosing a signing certificate, and on "next" gives
 * the host the checked items and the chosen certificate. The profile and selector arrive as
 * serialized arguments and are restored into inherited fields in onCreate, before the form binds
 * them. The certificate buttons are added later by populateRadioGroup, whose button ids index the
 * certificate list that resolveCertificateKeyId reads; it needs the radio group that onCreateView
 * looks up.
 */
package com.dratarel.oneid.mobile.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DetailWithCheckBoxView;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.appui.AppUtils;
import brarovik.binding.DataBindingUtil;
import brarovik.databinding.ContactFormBinding;
import brarovik.signing2.Certificate;
import brarovik.signing2.ClientSelector;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ContactSelector;
import brarovik.signing2.ProfileData;

public class ShareDataStep1Fragment extends BaseShareDataFragment {

    /**
     * Found in onCreateView; their checked states are read only when the next button is pressed.
     */
    private DetailWithCheckBoxView chkName, chkUsername, chkTaxNumber, chkPersonalIdentificationNumber, chkAddress, chkDateOfBirth, chkEmail, chkPhoneNumber, chkDeliveryAddress, chkBoxPersonalDocument;
    private RadioGroup radioGroupCertificate;
    private OnFragmentInteractionListener mListener;
    /**
     * Set by populateRadioGroup and null until then.
     */
    private List<Certificate> availableCertificatesForSigning;

    /**
     * Both objects are stored as Serializable under fixed keys that onCreate reads back, so they
     * are restored when the fragment is recreated from its arguments.
     */
    public static ShareDataStep1Fragment getInstance(ProfileData prof, ClientProfileSelector selecor) {
        ShareDataStep1Fragment fragment = new ShareDataStep1Fragment();
        Bundle args = new Bundle(2);
        args.putSerializable("clientProfile", prof);
        args.putSerializable("clientSelector", selecor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new selector from the current checkbox states on every call; the selector from the
     * arguments is not read here. Delivery address, email and mobile phone go into their own
     * ContactSelector, which is attached to the client part.
     */
    private ClientProfileSelector getProfileSelectorRest() {

        ClientProfileSelector ret = new ClientProfileSelector();
        ClientSelector profile = new ClientSelector();

        profile.setAddress(chkAddress.isChecked());
        ContactSelector contactData = new ContactSelector();
        contactData.setDeliveryAddress(chkDeliveryAddress.isChecked());
        contactData.setEmail(chkEmail.isChecked());
        contactData.setMobilePhone(chkPhoneNumber.isChecked());

        profile.setContact(contactData);

        profile.setDateOfBirth(chkDateOfBirth.isChecked());
        profile.setHalAlias(chkUsername.isChecked());
        profile.setName(chkName.isChecked());
        profile.setPersonalDocument(chkBoxPersonalDocument.isChecked());
        profile.setTaxNumber(chkTaxNumber.isChecked());
        profile.setPersonalIdentificationNumber(chkPersonalIdentificationNumber.isChecked());
        ret.setClient(profile);
        // True for any checked id other than 0, the id of the "no certificate" button.
        ret.setCertificate(radioGroupCertificate.getCheckedRadioButtonId() != 0);
        return ret;
    }

    // Radio button id 0 means no certificate, id n selects the certificate at index n - 1
    @SuppressLint("ResourceType")
    private Certificate resolveCertificateKeyId() {
        if (radioGroupCertificate.getCheckedRadioButtonId() == 0) {
            return null;
        }
        // For example, button id 2 yields the certificate at index 1, the second in the list.
        return availableCertificatesForSigning.get(radioGroupCertificate.getCheckedRadioButtonId() - 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new IllegalStateException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, the inherited fields keep whatever values they already had, and
            // the form binds those.
            clientProfileRest = (ProfileData) getArguments().getSerializable("clientProfile");
            clientProfileSelectorRest = (ClientProfileSelector) getArguments().getSerializable("clientSelector");
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The profile is set as the form's model before the view is returned, so the displayed
        // values come from clientProfileRest.
        ContactFormBinding contactForm = (ContactFormBinding) DataBindingUtil.inflate(inflater, R.layout.contact_form, container, false);
        contactForm.setClientModel(clientProfileRest);
        View view = contactForm.getRoot();
        Button btnNext = view.findViewById(R.id.buttonFragmentRegistration);
        // Both values are computed at click time, so any checkbox or radio change made before the
        // click is included.
        btnNext.setOnClickListener(v -> mListener.onStep1ButtonNextClicked(getProfileSelectorRest(), resolveCertificateKeyId()));

        chkName = view.findViewById(R.id.chkName);
        chkUsername = view.findViewById(R.id.chkUsername);
        chkTaxNumber = view.findViewById(R.id.chkTaxNumber);
        chkPersonalIdentificationNumber = view.findViewById(R.id.chkPersonalIdentificationNumber);
        chkAddress = view.findViewById(R.id.chkAddress);
        chkDateOfBirth = view.findViewById(R.id.chkDateOfBirth);
        chkEmail = view.findViewById(R.id.chkEmail);
        chkPhoneNumber = view.findViewById(R.id.chkPhoneNumber);
        chkDeliveryAddress = view.findViewById(R.id.chkDeliveryAddress);
        chkBoxPersonalDocument = view.findViewById(R.id.chkPersonalDocument);

        radioGroupCertificate = view.findViewById(R.id.radioGroupCertificate);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onStep1ButtonNextClicked(ClientProfileSelector profileSelector, Certificate certificateId);
    }

    /**
     * The "no certificate" button gets id 0 and is checked by default; each certificate gets its
     * index plus one, so two certificates give ids 0, 1 and 2. certificateNames needs at least as
     * many entries as certificates.
     */
    public void populateRadioGroup(Context context, String[] certificateNames, List<Certificate> certificates) {
        availableCertificatesForSigning = certificates;
        RadioButton button = new RadioButton(context);

        button.setId(0);
        button.setTextColor(AppUtils.resolveThemeColor(R.color.radio_button_text, context.getTheme()));
        button.setText(R.string.no_certificate);
        radioGroupCertificate.addView(button);
        radioGroupCertificate.check(0);

        for (int i = 0; i < certificates.size(); i++) {
            RadioButton rdbtn = new RadioButton(context);
            rdbtn.setTextColor(AppUtils.resolveThemeColor(R.color.radio_button_text, context.getTheme()));
            // The offset of one keeps id 0 free for the "no certificate" button.
            rdbtn.setId(i + 1);
            rdbtn.setText(certificateNames[i]);
            radioGroupCertificate.addView(rdbtn);
        }
    }

}
