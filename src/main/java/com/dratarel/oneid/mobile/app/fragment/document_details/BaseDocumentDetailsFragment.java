/*
 * Runs the shared part of a document details screen inside a DocumentDetailsActivity.
 * onViewCreated looks up the signing-button layouts, wires the reject dialog, asks the subclass to
 * display the document and enables background clicks only for a PENDING envelope. Later calls
 * switch between the normal and wrong-status button layouts, open and close a PIN overlay driven
 * by a biometric listener, and build archive requests. The methods that throw
 * OverrideRequiredException must be overridden by the extending fragment, because this class calls
 * some of them itself. Most state lives on the host activity: envelope status, certificate key id,
 * the document response and the security provider.
 */
package com.dratarel.oneid.mobile.app.fragment.document_details;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratarel.one.core.engineandmobile.consts.DocumentStatus;
import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.oneid.mobile.app.OneIdApplication;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.DocumentDetailsActivity;
import com.dratarel.oneid.mobile.app.custom_view.ConsentView;
import com.dratarel.oneid.mobile.app.custom_view.DocumentHeaderView;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.app.custom_view.SigningButtonsLayout;
import com.dratarel.oneid.mobile.app.custom_view.SigningButtonsWrongStatusLayout;
import com.dratarel.oneid.mobile.sdk.BiometricPromptTranslations;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.biometrics.BioAuthCallbackProvider;
import brarovik.common.OverrideRequiredException;
import org.apache.commons.lang3.StringUtils;
import brarovik.dialogs.ButtonStyle;
import brarovik.dialogs.MessageDialog;
import brarovik.helpers.ErrorDialogHelper;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.SuIdBase;

public class BaseDocumentDetailsFragment extends Fragment {

    /**
     * Shared text for every placeholder method that throws OverrideRequiredException.
     */
    private static final String NOT_IMPLEMENTED_MESSAGE = "This must be overridden in the fragment extending this one";

    /**
     * Both layouts are looked up in onViewCreated and stay null before it, so methods that use
     * them must not run earlier.
     */
    protected SigningButtonsLayout signingButtons;
    protected SigningButtonsWrongStatusLayout wrongStatusSigningButtons;

    /**
     * Group confirmations skip the consent check. Otherwise a response with no consent list
     * passes, and if there is a list, ConsentView in the activity layout decides. showEnterPinView
     * uses a false result to block PIN entry.
     */
    private boolean checkConsents() {
        if (ConfirmationEntryType.SIGN_ENVELOPE_GROUP == getDocumentDetailsActivity().getConfirmationEntryType()) {
            return true;
        }
        final var documentRestResponse = getDocumentDetailsActivity().getDocumentRestResponse();
        return documentRestResponse.getConsents() == null
                || ((ConsentView) getDocumentDetailsActivity().findViewById(R.id.consent_view)).allConsentsAccepted();
    }

    public List<byte[]> calculateTbs() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    /**
     * EXPIRED, CANCELLED and ERROR swap to the wrong-status buttons and store the status on the
     * activity. Only EXPIRED and CANCELLED archive the current envelopes. EXPIRED sets the
     * finished label but no time value. For example, CANCELLED relabels the button, archives,
     * hides the signing buttons, shows the label plus getModifiedTimestamp() and records
     * CANCELLED. Any other status brings back the normal buttons, unless the activity reports a
     * TPA request, in which case the layouts stay as they are.
     */
    public void checkDocumentStatus(final SignEnvelopeStatus documentStatus) {
        if (getDocumentDetailsActivity() == null) {
            return;
        }

        // The sign button is found through the activity, not this fragment's view, so it must be
        // present in the activity's view hierarchy.
        final Button signDocumentButton = getDocumentDetailsActivity().findViewById(R.id.sign_document_button);
        final DocumentHeaderView headerView = getDocumentHeaderView();
        switch (documentStatus) {
            case EXPIRED:
                signDocumentButton.setText(R.string.button_document_expired);
                getDocumentDetailsActivity().archiveCurrentSignEnvelopes();
                signingButtons.changeVisibility(View.GONE);
                wrongStatusSigningButtons.changeVisibility(View.VISIBLE);
                headerView.setDocumentFinishedTimeLabel(documentStatus);
                getDocumentDetailsActivity().setSignEnvelopeStatus(documentStatus);
                break;
            case CANCELLED:
                signDocumentButton.setText(R.string.button_document_cancelled);
                getDocumentDetailsActivity().archiveCurrentSignEnvelopes();
                signingButtons.changeVisibility(View.GONE);
                wrongStatusSigningButtons.changeVisibility(View.VISIBLE);
                headerView.setDocumentFinishedTimeLabel(documentStatus);
                headerView.setDocumentFinishedTimeValue(getModifiedTimestamp());
                getDocumentDetailsActivity().setSignEnvelopeStatus(documentStatus);
                break;
            case ERROR:
                signDocumentButton.setText(R.string.button_document_error);
                signingButtons.changeVisibility(View.GONE);
                wrongStatusSigningButtons.changeVisibility(View.VISIBLE);
                headerView.setDocumentFinishedTimeLabel(documentStatus);
                headerView.setDocumentFinishedTimeValue(getModifiedTimestamp());
                getDocumentDetailsActivity().setSignEnvelopeStatus(documentStatus);
                break;
            default:
                if (!getDocumentDetailsActivity().isTpaRequest()) {
                    signingButtons.changeVisibility(View.VISIBLE);
                    wrongStatusSigningButtons.changeVisibility(View.GONE);
                }
                break;
        }
    }

    public void displayDocument() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    /**
     * Does nothing when the fragment is detached.
     */
    public void enableSigningButtons(final boolean enable) {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        signingButtons.enableButtons(enable);
    }

    public void fillHeaderData() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    public void fillViewWithHtmlData() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    /**
     * Returns one OtpSigningRequest whose id is the document's context id, or an empty list when
     * the fragment is detached.
     */
    public List<SuIdBase> getArchiveRequests() {
        if (getDocumentDetailsActivity() == null) {
            return Collections.emptyList();
        }
        final SuIdBase archiveRequest = new OtpSigningRequest();
        archiveRequest.setIdForSU(getDocumentDetailsActivity().getDocumentRestResponse().getContextId());
        return Collections.singletonList(archiveRequest);
    }

    public List<OtpSigningRequest> getConfirmationRequests() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    /**
     * Returns null while detached. Otherwise it casts the host, so any host other than
     * DocumentDetailsActivity fails with ClassCastException.
     */
    public DocumentDetailsActivity getDocumentDetailsActivity() {
        if (getActivity() == null) {
            return null;
        }
        return (DocumentDetailsActivity) getActivity();
    }

    public DocumentHeaderView getDocumentHeaderView() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    public String getModifiedTimestamp() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    /**
     * Only the positive button acts: it hides the loading indicator and asks the activity to
     * reject the envelopes. Negative and cancel leave everything as it was. setupSigningButtons
     * attaches this listener to the reject confirmation dialog.
     */
    @NonNull
    public MessageDialog.Listener getRejectionConfirmationDialogInteractionListener() {
        return new MessageDialog.Listener() {
            @Override
            public void onButtonPositiveClicked() {
                if (getDocumentDetailsActivity() == null) {
                    return;
                }
                getDocumentDetailsActivity().getUiHelper().hideLoading();
                getDocumentDetailsActivity().rejectSignEnvelopes();
            }

            @Override
            public void onButtonNegativeClicked() {
                // Do nothing
            }

            @Override
            public void onDialogCanceled() {
                // Do nothing
            }
        };
    }

    public List<SuIdBase> getRejectionRequests() {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    public void handleBackgroundItemClicks(final boolean allowClick) {
        throw new OverrideRequiredException(NOT_IMPLEMENTED_MESSAGE);
    }

    /**
     * Picks a message for the status, using the generic one for any status without its own case,
     * such as PENDING, and shows it in a dialog.
     */
    public void handleWrongStatusError(final SignEnvelopeStatus status) {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        int messageId;
        switch (status) {
            case CONFIRMED:
                messageId = R.string.wrong_status_confirmed;
                break;
            case REJECTED:
                messageId = R.string.wrong_status_rejected;
                break;
            case TIMEOUT:
                messageId = R.string.wrong_status_timeout;
                break;
            case EXPIRED:
                messageId = R.string.wrong_status_expired;
                break;
            case CANCELLED:
                messageId = R.string.wrong_status_cancelled;
                break;
            case ERROR:
                messageId = R.string.wrong_status_error;
                break;
            default:
                messageId = R.string.wrong_status_generic;
        }

        final MessageDialog dialogHelper = MessageDialog.with(getDocumentDetailsActivity()).setMessage(messageId);
        // PENDING does nothing. EXPIRED, CANCELLED and ERROR keep the screen open: they record the
        // status, close the PIN overlay and refresh the buttons through checkDocumentStatus. Every
        // other status finishes the activity, records the status and restarts the third-party
        // application with the status name, e.g. "REJECTED".
        dialogHelper.setOnPositiveClick(() -> {
            if (status == SignEnvelopeStatus.PENDING) {
                return;
            }
            if (status == SignEnvelopeStatus.EXPIRED || status == SignEnvelopeStatus.CANCELLED
                    || status == SignEnvelopeStatus.ERROR) {
                getDocumentDetailsActivity().setSignEnvelopeStatus(status);
                hideEnterPinView();
                checkDocumentStatus(status);
            } else {
                getDocumentDetailsActivity().finish();
                getDocumentDetailsActivity().setSignEnvelopeStatus(status);
                getDocumentDetailsActivity().restartThirdPartyApplication(status.name());
            }
        }).show();
    }

    /**
     * The biometric scanner is cancelled first so no scan completes after the overlay closes.
     */
    public void hideEnterPinView() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        getDocumentDetailsActivity().getSecurityProvider().cancelBioAuthScanner();
        // The status is a SignEnvelopeStatus, but it is compared with DocumentStatus values
        // through their string ids. The signing buttons and background clicks come back only when
        // a status is set and it is not REJECTED, EXPIRED or CANCELLED.
        if (getDocumentDetailsActivity().getSignEnvelopeStatus() != null
                && !DocumentStatus.REJECTED.getStringId().equals(getDocumentDetailsActivity().getSignEnvelopeStatus().getStringId())
                && !DocumentStatus.EXPIRED.getStringId().equals(getDocumentDetailsActivity().getSignEnvelopeStatus().getStringId())
                && !DocumentStatus.CANCELLED.getStringId().equals(getDocumentDetailsActivity().getSignEnvelopeStatus().getStringId())) {
            signingButtons.changeVisibility(View.VISIBLE);
            handleBackgroundItemClicks(true);
        }
        final View grayBackground = getDocumentDetailsActivity().findViewById(R.id.gray_background);
        grayBackground.setVisibility(View.GONE);
        final EnterPinView enterPinView = getDocumentDetailsActivity().findViewById(R.id.enter_pin_view);
        enterPinView.setVisibility(View.GONE);
        enterPinView.clearData();
        // When the document response carries no certificate key id, the key chosen for this
        // attempt is dropped. A later showEnterPinView with QUALIFIED_CERT then requests
        // certificates again.
        if (StringUtils.isEmpty(getDocumentDetailsActivity().getDocumentRestResponse().getCertificateKeyId())) {
            getDocumentDetailsActivity().setCertificateKeyId(null);
        }
    }

    /**
     * Registers this fragment with the host so the activity can call back into it. This relies on
     * the host being a DocumentDetailsActivity.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        getDocumentDetailsActivity().setDetailsFragment(this);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button fields must be assigned before setupSigningButtons and displayDocument run,
        // since both may use them.
        signingButtons = view.findViewById(R.id.signing_buttons);
        wrongStatusSigningButtons = view.findViewById(R.id.wrong_status_signing_buttons);
        setupSigningButtons();
        displayDocument();
        // Background item clicks are allowed only while the envelope status is PENDING.
        handleBackgroundItemClicks(getDocumentDetailsActivity().getSignEnvelopeStatus() == SignEnvelopeStatus.PENDING);
    }

    /**
     * The reject button does not reject directly; it opens a confirmation dialog whose positive
     * button does the rejecting.
     */
    public void setupSigningButtons() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        signingButtons.setRejectButtonClickAction(
                () -> {
                    MessageDialog.with(getDocumentDetailsActivity())
                            .setButtonStyle(ButtonStyle.NEUTRAL)
                            .setMessage(R.string.reject_confirmation_message)
                            .setListener(getRejectionConfirmationDialogInteractionListener())
                            .show();
                }
        );
        signingButtons.changeVisibility(View.VISIBLE);
    }

    /**
     * Returns true for CANCELLED, EXPIRED or ERROR, matched by string id, and false when the
     * fragment is detached.
     */
    public boolean shouldRedirectToArchive() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        final SignEnvelopeStatus status = getDocumentDetailsActivity().getSignEnvelopeStatus();
        return DocumentStatus.CANCELLED.getStringId().equals(status.getStringId()) ||
                DocumentStatus.EXPIRED.getStringId().equals(status.getStringId()) ||
                DocumentStatus.ERROR.getStringId().equals(status.getStringId());
    }

    /**
     * The checks run in this order, and each one can stop the flow. Unaccepted consents scroll the
     * page to the consent view. A qualified-certificate level without a chosen key fetches
     * certificates. A non-pending status string stops here. Only then is the biometric listener
     * started and the overlay shown. For example, QUALIFIED_CERT with an empty key id never
     * reaches the pending check.
     */
    public void showEnterPinView(final ConfirmationLevel confirmationLevel, final String documentStatus) {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        if (!checkConsents()) {
            final ScrollView consentsScrollView = getDocumentDetailsActivity().findViewById(R.id.sv_document_details);
            // post queues the scroll on the view's message queue instead of running it inline. The
            // target is the bottom edge of the consent view.
            consentsScrollView.post(() -> consentsScrollView.smoothScrollTo(0, getDocumentDetailsActivity().findViewById(R.id.consent_view).getBottom()));
            return;
        }

        if (ConfirmationLevel.QUALIFIED_CERT.equals(confirmationLevel)) {
            if (StringUtils.isEmpty(getDocumentDetailsActivity().getCertificateKeyId())) {
                getDocumentDetailsActivity().getCertificatesForSigning();
                return;
            }
        }

        // The enter pin view is shown only for pending documents
        if (!documentStatus.equals(SignEnvelopeStatus.PENDING.getStringId())) {
            return;
        }

        // The biometric listener is started before any view changes. If the SDK throws, the
        // overlay stays hidden and an error dialog is shown instead.
        try {
            final BiometricPromptTranslations translations = new BiometricPromptTranslations(getString(R.string.biometric_prompt_title),
                    getString(R.string.biometric_prompt_subtitle),
                    getString(R.string.biometric_prompt_description),
                    getString(R.string.biometric_prompt_negative_button)
            );
            getDocumentDetailsActivity().getSecurityProvider().startBiometricListener(new BioAuthCallbackProvider(getDocumentDetailsActivity()).getBioAuthCallback(), OneIdApplication.Companion.getBiometricUserAuthRequired(), translations);

            final EnterPinView enterPinView = getDocumentDetailsActivity().findViewById(R.id.enter_pin_view);
            View grayBackground = getDocumentDetailsActivity().findViewById(R.id.gray_background);
            grayBackground.setVisibility(View.VISIBLE);
            // Raises the gray background above its siblings before the PIN view is shown over it.
            grayBackground.bringToFront();
            getDocumentDetailsActivity().getUiHelper().showView(enterPinView, true);
            enterPinView.setVisibility(View.VISIBLE);
            // Hides the signing buttons and blocks background clicks while the overlay is up;
            // hideEnterPinView can undo both.
            signingButtons.changeVisibility(View.GONE);
            handleBackgroundItemClicks(false);
        } catch (final OneIDSDKException oneIDSDKException) {
            ErrorDialogHelper.handleError(getDocumentDetailsActivity(), oneIDSDKException);
        }
    }
}
