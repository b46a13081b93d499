/*
 * Runs a three-stage flow for sharing the client's profile data. The user picks the fields to
 * share on a first pager page, reviews them on a second, and then confirms with a six-digit PIN or
 * a fingerprint. onCreate builds an empty selector, creates both fragments and loads certificates
 * for the step 1 radio group. Each Next handler then updates the shared selector and the chosen
 * signing certificate. A complete PIN or a recognized finger calls shareData, which fetches the
 * payload off the main thread. startActivityForShareData then writes the vCard and XML files and
 * hands them to an email app, and returning from that app opens the profile screen.
 */
package com.dratarel.oneid.mobile.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.dratarel.one.core.engineandmobile.consts.StatusCode;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.custom_view.FlowStepsView;
import com.dratarel.oneid.mobile.app.custom_view.NonSwipeableViewPager;
import com.dratarel.oneid.mobile.app.fragment.ShareDataStep1Fragment;
import com.dratarel.oneid.mobile.app.fragment.ShareDataStep2Fragment;
import com.dratarel.oneid.mobile.app.keyboard.Pinpad;
import com.dratarel.oneid.mobile.sdk.AuthenticationInput;
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations;
import com.dratarel.oneid.mobile.sdk.exception.OneIDDataChangedException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDForbiddenException;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;
import com.dratarel.oneid.mobile.sdk.oneid.IOneIDBioFingerAuthInput;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import brarovik.appui.AppUtils;
import brarovik.biometrics.BioAuthCallbackProvider;
import androidx.core.app.ShareCompat;
import brarovik.dialogs.MessageDialog;
import io.reactivex.disposables.Disposable;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.helpers.ShareFileCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.fragment.app.FragmentPagerAdapter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import brarovik.services.CertificateService;
import brarovik.signing2.Certificate;
import brarovik.signing2.CertificateInfo;
import brarovik.signing2.ClientSelector;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ContactSelector;
import brarovik.signing2.DataPayload;
import brarovik.signing2.ProfileData;

public class ShareDataActivity extends BaseAppCompatActivity implements ShareDataStep1Fragment.OnFragmentInteractionListener, ShareDataStep2Fragment.OnFragmentInteractionListener,
        EnterPinView.OnEnterPinViewInteractionListener, Pinpad.OnPinpadKeyPressListener, BaseAppCompatActivity.IOneIDBioAuthentication {

    /**
     * Intent extra key under which the caller passes the ProfileData, read as a Serializable in
     * onCreate.
     */
    public static final String EXTRA_CLIENT_PROFILE = "clientProfile";

    /**
     * Lets onActivityResult recognize the return from the email app started in
     * startActivityForShareData.
     */
    private static final int EMAIL_ACTIVITY_REQUEST_CODE = 100;

    private final CertificateService certificateService = new CertificateService();

    /**
     * The profile comes from the intent; the selector starts empty in onCreate and is replaced by
     * the one step 1 returns once it passes validation.
     */
    private ProfileData clientProfile;
    private ClientProfileSelector clientProfileSelectorRest;

    /**
     * Replaced on every successful certificate load; showCertificateSelectAlert indexes into it by
     * the dialog's chosen position.
     */
    private List<Certificate> certificatesAvailableForSigning;
    /**
     * Set only by resolveCertificate and passed to getShareData; hideEnterPinView clears it unless
     * the certificate itself is being shared.
     */
    private Certificate selectedCertificateForSigning;

    private NonSwipeableViewPager viewPagerShareData;

    private ShareDataStep1Fragment shareDataStep1Fragment;
    private ShareDataStep2Fragment shareDataStep2Fragment;
    private FlowStepsView flowStepsShareData;

    /**
     * Two certificate infos match when owner type, surname, given name and company name agree, and
     * the key id is not compared. The company check depends on the second argument: if it has no
     * company, the first must have none either. If it has one, the first must have one with an
     * equal name. For example, a profile entry with company "A" against a selected certificate
     * with no company gives false.
     */
    private boolean compareCertificates(CertificateInfo certificateInfo1, CertificateInfo certificateInfo2) {

        if (!certificateInfo1.getOwnerType().equals(certificateInfo2.getOwnerType()))
            return false;

        if (!certificateInfo1.getSurname().equals(certificateInfo2.getSurname()) || !certificateInfo1.getGivenName().equals(certificateInfo2.getGivenName()))
            return false;

        if (certificateInfo2.getCompany() == null)
            return certificateInfo1.getCompany() == null;
        else
            return certificateInfo1.getCompany() != null &&
                    certificateInfo1.getCompany().getName().equals(certificateInfo2.getCompany().getName());

    }

    /**
     * Shows progress until the load callback runs. The flag picks the caller: true only from
     * onCreate, to fill the step 1 radio group, and false from step 2 Next, to go on to choosing a
     * signing certificate.
     */
    private void getCertificatesForSigning(boolean getPreparedForShare) {
        uiHelper.showProgress();
        certificateService.loadCertificates(ShareDataActivity.this, (certificates, throwable) -> {
            uiHelper.hideProgress();

            if (throwable == null) {

                certificatesAvailableForSigning = certificates;

                // Only the first load fills step 1's radio group. Later loads refresh the list
                // and then offer the signing certificate choice.
                if (getPreparedForShare) {
                    shareDataStep1Fragment.populateRadioGroup(ShareDataActivity.this, AppUtils.formatCertificateNames(certificatesAvailableForSigning),
                            certificatesAvailableForSigning);
                } else {
                    showCertificateSelectAlert();
                }

            } else {
                // On a failed load the list keeps its previous value and the flow stays where it
                // was.
                ErrorDialogHelper.handleError(ShareDataActivity.this, throwable);
            }

        });
    }

    @NonNull
    private FragmentPagerAdapter getFragmentPagerAdapter() {
        // getItem returns the fragment fields as they are when the pager asks for a page, so both
        // must be assigned before the pager first builds its pages.
        return new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {

                switch (position) {
                    case 0:
                        return shareDataStep1Fragment;
                    case 1:
                        return shareDataStep2Fragment;
                    default:
                        // Not reached through the pager, because getCount reports exactly two
                        // pages.
                        throw new IllegalStateException("Position " + position + " is not yet implemented!");
                }

            }

            @Override
            public int getCount() {
                return 2;
            }

        };
    }

    /**
     * Closes the PIN entry and returns the indicator to step 2. A certificate chosen only for
     * signing is dropped, so the next step 2 Next asks for one again.
     */
    private void hideEnterPinView() {

        if (!clientProfileSelectorRest.isCertificate()) {
            selectedCertificateForSigning = null;
        }

        shareDataStep2Fragment.hideEnterPinView();
        flowStepsShareData.setStep(2);

    }

    /**
     * Step 1 Next rejects a selector in which every contact flag, client flag and the certificate
     * flag are all false.
     */
    private boolean isAtLeastOneElementSelected(ClientProfileSelector clientProfileSelectorRest) {
        ClientSelector client = clientProfileSelectorRest.getClient();
        ContactSelector contact = client.getContact();
        return contact.isDeliveryAddress() ||
                contact.isEmail() ||
                contact.isMobilePhone() ||
                client.isAddress() ||
                client.isDateOfBirth() ||
                client.isHalAlias() ||
                client.isName() ||
                client.isPersonalDocument() ||
                client.isTaxNumber() ||
                client.isPersonalIdentificationNumber() ||
                clientProfileSelectorRest.isCertificate();
    }

    /**
     * Calls getShareData on an IO thread with the current profile, selector, authentication input
     * and signing certificate. The payload or error comes back on the main thread to
     * startActivityForShareData. The subscription is kept in the composite disposable.
     */
    private void shareData(@NonNull AuthenticationInput authenticationInput) {
        uiHelper.showProgress();

        Disposable disposable = Single.fromCallable(() -> {
            return securityProvider.getShareData(clientProfile,
                    clientProfileSelectorRest, authenticationInput, selectedCertificateForSigning
            );
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((dataPayload, throwable) -> startActivityForShareData(throwable,dataPayload));

        compositeDisposable.add(disposable);
    }

    /**
     * With exactly one certificate no dialog is shown and it is resolved directly. Otherwise the
     * user's choice from the dialog is resolved. The PIN view and step 3 appear only when
     * resolution succeeds; on failure the error dialog is shown and the flow stays on step 2.
     */
    private void showCertificateSelectAlert() {

        if (certificatesAvailableForSigning.size() == 1) {

            if (!tryResolveCertificate(certificatesAvailableForSigning.get(0)))
                return;
            shareDataStep2Fragment.showEnterPinView();
            flowStepsShareData.setStep(3);

            return;

        }

        messageDialogHelper.showChoiceDialog(certificatesAvailableForSigning, (dialog, which) -> {

            if (!tryResolveCertificate(certificatesAvailableForSigning.get(which)))
                return;
            shareDataStep2Fragment.showEnterPinView();
            flowStepsShareData.setStep(3);

        });

    }

    /**
     * Resolves the certificate, or shows why it cannot be and returns false.
     */
    private boolean tryResolveCertificate(Certificate certificate) {
        try {
            resolveCertificate(certificate);
            return true;
        } catch (OneIDSDKException exception) {
            ErrorDialogHelper.handleError(ShareDataActivity.this, exception);
            return false;
        }
    }

    /**
     * Finds the first profile certificate that compareCertificates matches against the chosen one.
     * It stores a new Certificate that pairs the chosen key id with the profile's certificate
     * info. OneIDSDKException is thrown without a throws clause here, so it is unchecked, and
     * tryResolveCertificate turns it into an error dialog.
     */
    private void resolveCertificate(Certificate certificateToResolve) {

        CertificateInfo certificateToResolveInfo = certificateToResolve.getCertificateInfo();

        for (CertificateInfo certificateInfo : clientProfile.getCertificates()) {

            if (compareCertificates(certificateInfo, certificateToResolveInfo)) {

                selectedCertificateForSigning = new Certificate(
                        certificateToResolve.getCertificateKeyId(), certificateInfo
                );

                return;

            }

        }

        throw new OneIDSDKException("The selected certificate could not be found in provided client certificates.",
                StatusCode.CERTIFICATE_COULD_NOT_BE_RESOLVED);

    }

    /**
     * Handles both outcomes of shareData; progress and the PIN view are closed first either way. A
     * forbidden error goes to the remaining-OTP-attempts handling. A data-changed error shows a
     * dialog whose button finishes this screen and opens the home page. Any other error gets the
     * generic dialog, and nothing is written.
     */
    private void startActivityForShareData(Throwable throwable,DataPayload dataPayload) throws java.io.FileNotFoundException {
        uiHelper.hideProgress();

        hideEnterPinView();
        if (throwable != null) {
            if(throwable instanceof OneIDForbiddenException){
                handleRemainingOTPAttempts();
            }else if(throwable instanceof OneIDDataChangedException){
                MessageDialog.with(this)
                        .setMessage(R.string.data_changed)
                        .setOnPositiveClick(() -> {
                            finish();
                            startActivity(new Intent(this,HomepageActivity.class));
                        })
                        .show();
            }
            else{
                ErrorDialogHelper.handleError(this, throwable);
            }
            return;
        }

        // Both payload fields are Base64 text decoded without line wrapping into the raw file
        // bytes.
        byte[] vCardBytes = Base64.decode(dataPayload.getvCard(), Base64.NO_WRAP);
        byte[] xCardBytes =  Base64.decode(dataPayload.getxCard(), Base64.NO_WRAP);
        // First and last name are joined with no separator, so "Ana" and "Novak" give the files
        // "AnaNovak.vcf" and "AnaNovak.xml".
        String fileName = clientProfile.getClient().getFirstName() + clientProfile.getClient().getLastName();

        //Share Using Email Intent
        Uri vCardUri = ShareFileCache.writeShareFile(this, fileName + ".vcf", vCardBytes);
        Uri xCardUri = ShareFileCache.writeShareFile(this, fileName + ".xml", xCardBytes);

        ArrayList<Uri> attachmentsList = new ArrayList<>(2);
        attachmentsList.add(vCardUri);
        attachmentsList.add(xCardUri);

        // The attachments are put straight into EXTRA_STREAM rather than added through the
        // builder, so the action is set to ACTION_SEND_MULTIPLE explicitly. The read-URI grant
        // lets the receiving app open both cached files.
        Intent intent = ShareCompat.IntentBuilder
                .from(this)
                .setType("message/rfc822")
                .getIntent()
                .putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_data_email_subject))
                .putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_data_email_text))
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentsList)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setAction(Intent.ACTION_SEND_MULTIPLE);

        startActivityForResult(intent, EMAIL_ACTIVITY_REQUEST_CODE);

    }

    /**
     * Shows the biometric prompt with translated texts, and whether user authentication is
     * required comes from the application setting. An SDK error while starting it is shown as an
     * error dialog. A recognized finger reaches onFingerprintRecognized, which starts the share.
     */
    public void activateFingerprintScanner() {
        try {

            BiometricPromptTranslations biometricPromptTranslations = new BiometricPromptTranslations(getString(R.string.biometric_prompt_title),
                    getString(R.string.biometric_prompt_subtitle),
                    getString(R.string.biometric_prompt_description),
                    getString(R.string.biometric_prompt_negative_button));

            securityProvider.startBiometricListener(
                    new BioAuthCallbackProvider(this).getBioAuthCallback(), OneIdApplication.Companion.getBiometricUserAuthRequired(), biometricPromptTranslations
            );

        } catch (OneIDSDKException exception) {
            ErrorDialogHelper.handleError(ShareDataActivity.this, exception);
        }
    }

    public void cancelFingerprintScanner() {
        securityProvider.cancelBioAuthScanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so the profile screen opens whether the email was sent
        // or cancelled.
        if (requestCode == EMAIL_ACTIVITY_REQUEST_CODE) {
            startActivity(new Intent(ShareDataActivity.this, ProfileActivity.class));
        }

    }

    @Override
    public void onBackPressed() {

        // Back unwinds one stage at a time: an open PIN entry closes first, then page 2 returns to
        // page 1, and only page 1 leaves the activity.
        if (shareDataStep2Fragment.isEnterPinViewVisible()) {
            hideEnterPinView();
            flowStepsShareData.setStep(2);
        } else if (viewPagerShareData.getCurrentItem() == 1) {
            viewPagerShareData.setCurrentItem(0);
            flowStepsShareData.setStep(1);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onButtonNextClicked() {
        //  Unnecessary method. All logic is in  onStep1ButtonNextClicked() and onStep2ButtonNextClicked()
    }

    @Override
    public void onCloseClicked() {
        hideEnterPinView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_data);

        // getSerializableExtra returns null when the caller passed no profile.
        clientProfile = (ProfileData) getIntent().getSerializableExtra(EXTRA_CLIENT_PROFILE);

        // The selector gets a client with an empty contact before it is handed to the step 1
        // fragment.
        clientProfileSelectorRest = new ClientProfileSelector();

        ClientSelector client = new ClientSelector();
        client.setContact(new ContactSelector());

        clientProfileSelectorRest.setClient(client);

        viewPagerShareData = findViewById(R.id.view_pager_share_data);
        viewPagerShareData.setAdapter(getFragmentPagerAdapter());

        // create instances of fragments
        shareDataStep1Fragment = ShareDataStep1Fragment.getInstance(clientProfile, clientProfileSelectorRest);
        shareDataStep2Fragment = ShareDataStep2Fragment.getInstance(clientProfile);

        flowStepsShareData = findViewById(R.id.flow_steps_share_data);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.share_data_title));
        }

        // Only this first load fills the step 1 radio group with the formatted certificate names.
        getCertificatesForSigning(true);

    }

    @Override
    public void onFingerprintRecognized(IOneIDBioFingerAuthInput fingerAuthInput) {
        shareData(new AuthenticationInput(fingerAuthInput));
    }

    @Override
    public void onInputChange(@NonNull String otpPin) {

        // Colors one dot per entered digit. The share request goes out when the length reaches
        // exactly six: "12345" only colors five dots, while "123456" sends.
        shareDataStep2Fragment.setNumberOfColored(otpPin.length());

        if (otpPin.length() == 6)
            shareData(new AuthenticationInput(otpPin));

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // On the first page the default menu handling applies; on the second the menu item acts
        // like Back.
        if (viewPagerShareData.getCurrentItem() == 0)
            return super.onOptionsItemSelected(item);
        else {
            onBackPressed();
            return true;
        }

    }

    /**
     * The parameters shadow the fields of the same names. The selector field is replaced only
     * after validation passes, and that happens before certificate resolution, so a failed
     * resolution still keeps the new selector.
     */
    @Override
    public void onStep1ButtonNextClicked(ClientProfileSelector clientProfileSelectorRest, Certificate selectedCertificateForSigning) {

        if (!isAtLeastOneElementSelected(clientProfileSelectorRest)) {
            MessageDialog.with(this).setMessage(R.string.no_share_data_selected).show();
            return;
        }

        shareDataStep2Fragment.refreshVisibleData(clientProfileSelectorRest, AppUtils.formatCertificateName(selectedCertificateForSigning));
        this.clientProfileSelectorRest = clientProfileSelectorRest;

        // A certificate that is not in the client profile keeps the flow on step 1.
        if (selectedCertificateForSigning != null && !tryResolveCertificate(selectedCertificateForSigning))
            return;

        viewPagerShareData.setCurrentItem(1);
        flowStepsShareData.setStep(2);

    }

    @Override
    public void onStep2ButtonNextClicked() {

        // The PIN view opens straight away when the certificate is being shared or the profile has
        // no certificates. Otherwise certificates are reloaded so one can be chosen for signing.
        if (clientProfileSelectorRest.isCertificate() || clientProfile.getCertificates().isEmpty()) {
            shareDataStep2Fragment.showEnterPinView();
            flowStepsShareData.setStep(3);

            return;
        }

        getCertificatesForSigning(false);

    }

    @Override
    public void updateUI(boolean isPinValid) {
        // Shows on the PIN view whether the entered PIN was accepted.
        uiHelper.updatePinView(shareDataStep2Fragment.getEnterPinView(), isPinValid);
    }

    @Override
    public IOneIDBioAuthentication getFingerprintAuthenticationInterface() {
        // The activity itself supplies the fingerprint callbacks to the base class.
        return this;
    }

}
