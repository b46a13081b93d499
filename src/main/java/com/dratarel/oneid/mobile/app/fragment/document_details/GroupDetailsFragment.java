/*
 * Shows a group of sign envelopes as a list and builds the data and requests needed to sign,
 * reject or archive the envelopes the user has selected. onViewCreated reads the group response
 * from the hosting activity into a field that almost every other method reads, so those methods
 * only work after the view has been created. Selection state lives in the activity's
 * selected-envelope list, which the adapter displays and the request builders filter. The reject
 * and confirm buttons go through dialogs that warn when only part of the group is selected, then
 * start the rejection or open PIN entry. Tapping a list item opens either an HTML visualization
 * screen or a full-screen document screen.
 */
package com.dratarel.oneid.mobile.app.fragment.document_details;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DocumentHeaderView;
import com.dratarel.oneid.mobile.app.custom_view.DocumentSigningTypeHolderView;
import com.dratarel.oneid.mobile.app.custom_view.EnterPinView;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import brarovik.adapters.VisualizationAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.dialogs.ButtonStyle;
import brarovik.dialogs.MessageDialog;
import brarovik.appui.AppUtils;
import brarovik.selection.SelectedSignEnvelope;
import brarovik.signing2.Certificate;
import brarovik.signing2.ConfirmationDetail;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.SignEnvelope;
import brarovik.signing2.SuIdBase;
import org.apache.commons.lang3.StringUtils;

public class GroupDetailsFragment extends BaseDocumentDetailsFragment implements VisualizationAdapter.VisualizationClickListener {
    /**
     * Taken from the activity in onViewCreated and null until then; read by nearly every other
     * method here.
     */
    private ConfirmationDetail signEnvelopeGroupRestResponse;
    /**
     * Created in onViewCreated; later refreshes replace its items with the activity's selection
     * list through setItems.
     */
    private VisualizationAdapter adapter;

    /**
     * Builds one to-be-signed byte array per selected envelope, in the order of the activity's
     * selection list, so three selected out of five gives a list of three arrays. Returns an empty
     * list when the fragment has no details activity.
     */
    @Override
    public List<byte[]> calculateTbs() {
        if (getDocumentDetailsActivity() == null) {
            return Collections.emptyList();
        }
        // The check runs before any data is generated, so a missing key fails the whole call
        // instead of returning a partial list.
        if (ConfirmationLevel.QUALIFIED_CERT.equals(signEnvelopeGroupRestResponse.getConfirmationLevel()) && StringUtils.isBlank(getDocumentDetailsActivity().getCertificateKeyId()))
            throw new OneIDSDKException("Confirmation level is QUALIFIED CERT so certificate key is mandatory");
        final List<byte[]> result = new ArrayList<>();
        // Unselected entries stay in the activity's list but add nothing to the result.
        List<SelectedSignEnvelope> selectedEnvelopes = getDocumentDetailsActivity().getSelectedSignEnvelopes().stream().filter(SelectedSignEnvelope::isSelected).collect(Collectors.toList());
        // An envelope without visualization bytes must hold at least one document, because the
        // fallback reads the first document's hash with get(0).
        for (SelectedSignEnvelope selectedEnvelope : selectedEnvelopes) {
            // Visualization bytes when present, otherwise the hash of the first document
            byte[] data = selectedEnvelope.getSignEnvelope().getVisualizationBytesBase64() != null ?
                    decodeBase64Data(selectedEnvelope.getSignEnvelope().getVisualizationBytesBase64()) :
                    decodeBase64Data(selectedEnvelope
                            .getSignEnvelope()
                            .getDocuments()
                            .get(0)
                            .getOriginalDocumentHashBytesBase64());
            // Every decoded payload is passed with the same certificate key id to the activity's
            // security provider, and its output is what goes into the result.
            byte[] dataForTbs = getDocumentDetailsActivity().getSecurityProvider()
                    .generateByteArrayForTBS(data, getDocumentDetailsActivity().getCertificateKeyId());
            result.add(dataForTbs);
        }
        return result;
    }

    /**
     * Used by calculateTbs and onItemClick; malformed input makes android.util.Base64 throw
     * IllegalArgumentException.
     */
    public byte[] decodeBase64Data(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * Refreshes the list and header first. Then, only when the group has envelopes, it shows the
     * signing buttons, takes the first envelope's status as the status of the whole group, and
     * enables the buttons only if at least one envelope is selected.
     */
    @Override
    public void displayDocument() {
        fillViewWithHtmlData();
        fillHeaderData();
        // With no envelopes the buttons keep whatever visibility they had, and no status check
        // runs.
        if (signEnvelopeGroupRestResponse.getSignEnvelopes().isEmpty()) {
            return;
        }
        signingButtons.changeVisibility(View.VISIBLE);
        checkDocumentStatus(signEnvelopeGroupRestResponse.getSignEnvelopes().get(0).getStatus());
        enableSigningButtons(getDocumentDetailsActivity().checkIfAtLeastOneSignEnvelopeSelected());
    }

    /**
     * Reject button handler. If 3 of 5 envelopes are selected, the message is formatted with 3 and
     * then 5, and rejection waits for the user's confirmation. If all are selected, the plain
     * rejection confirmation is shown with the listener supplied by the base class.
     */
    public void displayWarningIfRejectingSubsetOfGroup() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        final boolean anyUnselectedSignEnvelopes = getDocumentDetailsActivity().getSelectedSignEnvelopes().stream().anyMatch(item -> !item.isSelected());
        if (anyUnselectedSignEnvelopes) {
            String text = String.format(
                    getResources().getString(R.string.group_reject_subset_message),
                    getDocumentDetailsActivity().getSelectedSignEnvelopes().stream().filter(SelectedSignEnvelope::isSelected).count(),
                    getDocumentDetailsActivity().getSelectedSignEnvelopes().size()
            );
            // The dialog cannot be cancelled, so the user has to pick a button, and only the
            // positive button does anything.
            MessageDialog.with(getDocumentDetailsActivity())
                    .setButtonStyle(ButtonStyle.NEUTRAL)
                    .setTitle(R.string.group_subset_dialog_title)
                    .setPositiveText(R.string.reject)
                    .setMessage(text)
                    .setCancelable(false)
                    .setListener(new MessageDialog.Listener() {
                        @Override
                        public void onButtonPositiveClicked() {
                            // Progress is shown before the activity performs the rejection, so the
                            // screen reflects the pending request.
                            getDocumentDetailsActivity().getUiHelper()
                                    .showProgress();
                            getDocumentDetailsActivity().rejectSignEnvelopes();
                        }

                        @Override
                        public void onButtonNegativeClicked() {
                        }

                        @Override
                        public void onDialogCanceled() {
                        }
                    })
                    .show();
            return;
        }
        MessageDialog.with(getDocumentDetailsActivity())
                .setButtonStyle(ButtonStyle.NEUTRAL)
                .setMessage(R.string.reject_confirmation_message)
                .setListener(getRejectionConfirmationDialogInteractionListener())
                .show();
    }

    /**
     * Confirm button handler that mirrors the reject flow. A partial selection needs confirmation
     * first, and both paths end in showEnterPinView with the group's confirmation level and status
     * string id.
     */
    public void displayWarningIfSigningSubsetOfGroup() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        final boolean anyUnselectedSignEnvelopes = getDocumentDetailsActivity().getSelectedSignEnvelopes().stream().anyMatch(item -> !item.isSelected());
        if (anyUnselectedSignEnvelopes) {
            String text = String.format(
                    getResources().getString(R.string.group_sign_subset_message),
                    getDocumentDetailsActivity().getSelectedSignEnvelopes().stream().filter(SelectedSignEnvelope::isSelected).count(),
                    getDocumentDetailsActivity().getSelectedSignEnvelopes().size()
            );
            MessageDialog.with(getDocumentDetailsActivity())
                    .setButtonStyle(ButtonStyle.PRIMARY)
                    .setTitle(R.string.group_subset_dialog_title)
                    .setPositiveText(R.string.confirm)
                    .setMessage(text)
                    .setCancelable(false)
                    .setListener(new MessageDialog.Listener() {
                        @Override
                        public void onButtonPositiveClicked() {
                            // PIN entry opens only after the user accepts signing just the
                            // selected subset.
                            showEnterPinView(signEnvelopeGroupRestResponse.getConfirmationLevel(), signEnvelopeGroupRestResponse.getStatus().getStringId());
                        }

                        @Override
                        public void onButtonNegativeClicked() {
                        }

                        @Override
                        public void onDialogCanceled() {
                        }
                    })
                    .show();
            return;
        }
        showEnterPinView(signEnvelopeGroupRestResponse.getConfirmationLevel(), signEnvelopeGroupRestResponse.getStatus().getStringId());
    }

    /**
     * Passes the confirmation level and the certificate info to the signing-type view, or null
     * when the group has no certificate data, then gives the whole group response to the header
     * view.
     */
    @Override
    public void fillHeaderData() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        DocumentHeaderView documentHeaderView = getDocumentDetailsActivity().findViewById(R.id.group_document_header_view);
        DocumentSigningTypeHolderView signingTypeHolderView = getDocumentDetailsActivity().findViewById(R.id.group_signing_type_holder_view);
        Certificate certificate = signEnvelopeGroupRestResponse.getCertificateData();
        signingTypeHolderView.displaySigningType(signEnvelopeGroupRestResponse.getConfirmationLevel(), certificate != null ? certificate.getCertificateInfo() : null);
        documentHeaderView.setGroupData(signEnvelopeGroupRestResponse);
    }

    /**
     * Hands the activity's current selection list to the adapter, so the rows show the current
     * selection flags.
     */
    @Override
    public void fillViewWithHtmlData() {
        if (getActivity() == null) {
            return;
        }
        adapter.setItems(getDocumentDetailsActivity().getSelectedSignEnvelopes());
    }

    /**
     * Builds one archive request for every envelope in the group, selected or not, unlike the
     * confirmation and rejection builders.
     */
    @Override
    public List<SuIdBase> getArchiveRequests() {
        List<SuIdBase> archiveRequests = new ArrayList<>();
        for (SignEnvelope signEnvelope : signEnvelopeGroupRestResponse.getSignEnvelopes()) {
            SuIdBase request = new SuIdBase();
            request.setIdForSU(signEnvelope.getIdforSU());
            archiveRequests.add(request);
        }
        return archiveRequests;
    }

    /**
     * Builds one request per selected envelope, each with the same certificate key id from the
     * activity. With nothing selected, the list is empty.
     */
    @Override
    public List<OtpSigningRequest> getConfirmationRequests() {
        if (getDocumentDetailsActivity() == null) {
            return Collections.emptyList();
        }
        List<OtpSigningRequest> otpSigningRequests = new ArrayList<>();
        List<SelectedSignEnvelope> signEnvelopes = getDocumentDetailsActivity().getSelectedSignEnvelopes();
        for (SelectedSignEnvelope selectedEnvelope : signEnvelopes) {
            if (!selectedEnvelope.isSelected()) {
                continue;
            }
            OtpSigningRequest request = new OtpSigningRequest();
            request.setIdForSU(selectedEnvelope.getSignEnvelope().getIdforSU());
            request.setCertificateKeyId(getDocumentDetailsActivity().getCertificateKeyId());
            otpSigningRequests.add(request);
        }
        return otpSigningRequests;
    }

    @Override
    public DocumentHeaderView getDocumentHeaderView() {
        return getDocumentDetailsActivity().findViewById(R.id.group_document_header_view);
    }

    @Override
    public String getModifiedTimestamp() {
        return AppUtils.formatRelativeDate(signEnvelopeGroupRestResponse.getStatusModifiedTimestamp(), getResources().getString(R.string.modified_timestamp_format));
    }

    /**
     * Uses the same selection filter as getConfirmationRequests, but each request carries only the
     * envelope id and no certificate key id.
     */
    @Override
    public List<SuIdBase> getRejectionRequests() {
        List<SuIdBase> rejectRequests = new ArrayList<>();
        List<SelectedSignEnvelope> signEnvelopes = getDocumentDetailsActivity().getSelectedSignEnvelopes();
        for (SelectedSignEnvelope selectedEnvelope : signEnvelopes) {
            if (!selectedEnvelope.isSelected()) {
                continue;
            }
            SuIdBase request = new OtpSigningRequest();
            request.setIdForSU(selectedEnvelope.getSignEnvelope().getIdforSU());
            rejectRequests.add(request);
        }
        return rejectRequests;
    }

    /**
     * Turns taps on the list rows on or off; hideEnterPinView turns them back on when it restores
     * the content.
     */
    @Override
    public void handleBackgroundItemClicks(boolean makeClickable) {
        adapter.setItemsClickable(makeClickable);
    }

    /**
     * Cancels any biometric scan, then hides and clears the PIN view and its overlay. It restores
     * the content, buttons and row clicks only when the status is known and is not rejected,
     * expired or cancelled.
     */
    @Override
    public void hideEnterPinView() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        getDocumentDetailsActivity().getSecurityProvider().cancelBioAuthScanner();
        // A null status, or one of the three excluded ones, leaves the content, buttons and row
        // clickability as they were.
        if (getDocumentDetailsActivity().getSignEnvelopeStatus() != null &&
                SignEnvelopeStatus.REJECTED != getDocumentDetailsActivity().getSignEnvelopeStatus() &&
                SignEnvelopeStatus.EXPIRED != getDocumentDetailsActivity().getSignEnvelopeStatus() &&
                SignEnvelopeStatus.CANCELLED != getDocumentDetailsActivity().getSignEnvelopeStatus()) {
            getDocumentDetailsActivity().findViewById(R.id.document_details_content_layout).setVisibility(View.VISIBLE);
            signingButtons.changeVisibility(View.VISIBLE);
            handleBackgroundItemClicks(true);
        }
        EnterPinView enterPinView = getDocumentDetailsActivity().findViewById(R.id.enter_pin_view);
        enterPinView.setVisibility(View.GONE);
        // Clearing the PIN view means the next time it opens it starts empty.
        enterPinView.clearData();
        getDocumentDetailsActivity().findViewById(R.id.enter_pin_overlay).setVisibility(View.GONE);
        // When the group has no certificate data, the activity's certificate key id is reset to
        // null so it does not carry over to the next attempt.
        if (signEnvelopeGroupRestResponse.getCertificateData() == null) {
            getDocumentDetailsActivity().setCertificateKeyId(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_details, container, false);
    }

    /**
     * A row with an HTML visualization opens the group XML details screen with the envelope id,
     * the title and the decoded HTML as UTF-8 text. A row without one opens the full-screen
     * document screen, flagged as a group item.
     */
    @Override
    public void onItemClick(String envelopeId, String envelopeFullName, String htmlVisualization) {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        final Bundle data = new Bundle();
        if (htmlVisualization != null) {
            // GroupXmlDocumentDetailsFragment reads these same three keys from its arguments.
            data.putString("documentContextId", envelopeId);
            data.putString("documentTitle", envelopeFullName);
            data.putString("htmlVisualization", new String(decodeBase64Data(htmlVisualization), StandardCharsets.UTF_8));
            getDocumentDetailsActivity().getNavController().navigate(R.id.group_xml_document_details_fragment, data);
        } else {
            data.putString("documentContextId", envelopeId);
            data.putBoolean("groupFullscreenDetails", true);
            getDocumentDetailsActivity().getNavController().navigate(R.id.full_screen_document_fragment, data);
        }
    }

    /**
     * The group response and adapter are set up before super.onViewCreated, so both already exist
     * when the inherited setup runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        signEnvelopeGroupRestResponse = getDocumentDetailsActivity().getSignEnvelopeGroupResponse();
        RecyclerView visualizationRecycler = view.findViewById(R.id.group_documents_recycler_view);
        // Vertical and not reversed, so rows appear in the order of the selection list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new VisualizationAdapter(getContext(), this);
        visualizationRecycler.setAdapter(adapter);
        visualizationRecycler.setLayoutManager(layoutManager);
        getDocumentDetailsActivity().setActionBarTitle(R.string.group_details_title);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces both button actions with the subset-aware handlers. Unlike the PDF screen, this
     * method does not call the base setup.
     */
    @Override
    public void setupSigningButtons() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        signingButtons.setRejectButtonClickAction(this::displayWarningIfRejectingSubsetOfGroup);
        signingButtons.setConfirmButtonClickAction(this::displayWarningIfSigningSubsetOfGroup);
    }

    /**
     * Returns true only for cancelled, expired or error. It returns false when detached, when the
     * status is null, or for any other status.
     */
    @Override
    public boolean shouldRedirectToArchive() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        final SignEnvelopeStatus status = getDocumentDetailsActivity().getSignEnvelopeStatus();
        return SignEnvelopeStatus.CANCELLED.equals(status) ||
                SignEnvelopeStatus.EXPIRED.equals(status) ||
                SignEnvelopeStatus.ERROR.equals(status);
    }

    /**
     * Does the same refresh as fillViewWithHtmlData, but checks for the details activity rather
     * than for any activity.
     */
    public void updateGroupDetails() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        adapter.setItems(getDocumentDetailsActivity().getSelectedSignEnvelopes());
    }
}
