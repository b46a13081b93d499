/*
 * Detail screen for a single PDF document. It shows the file name, header and signing type, opens
 * the full-screen viewer, and builds single-element signing, confirmation and rejection data for
 * that document. onViewCreated reads the document response from the hosting activity into a field
 * that the other methods use. Unlike the group screen, the to-be-signed bytes come from the
 * activity's document digest, and the confirm button is rewired to ask the activity for that
 * digest.
 */
package com.dratarel.oneid.mobile.app.fragment.document_details;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.custom_view.DocumentHeaderView;
import com.dratarel.oneid.mobile.app.custom_view.DocumentSigningTypeHolderView;
import com.dratarel.oneid.mobile.app.custom_view.SettingsListItemView;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import brarovik.appui.AppUtils;
import brarovik.signing2.Document2;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.SuIdBase;
import org.apache.commons.lang3.StringUtils;

public class PdfDocumentDetailsFragment extends BaseDocumentDetailsFragment {
    /**
     * Set in onViewCreated before the inherited setup runs.
     */
    private Document2 clientDocumentRestResponse;
    /**
     * Assigned in displayDocument; handleBackgroundItemClicks uses it without a check, so it must
     * run after displayDocument.
     */
    private SettingsListItemView settingsListItemOpenFullScreenPdf;

    /**
     * Applies the same qualified-certificate check as the group screen, then returns exactly one
     * to-be-signed array built from the activity's digest bytes and certificate key id.
     */
    @Override
    public List<byte[]> calculateTbs() {
        if (getDocumentDetailsActivity() == null) {
            return Collections.emptyList();
        }
        if (ConfirmationLevel.QUALIFIED_CERT.equals(clientDocumentRestResponse.getConfirmationLevel()) && StringUtils.isBlank(getDocumentDetailsActivity().getCertificateKeyId()))
            throw new OneIDSDKException("Confirmation level is QUALIFIED CERT so certificate key is mandatory");
        return Collections.singletonList(
                getDocumentDetailsActivity().getSecurityProvider().generateByteArrayForTBS(getDocumentDetailsActivity().getDocumentDigestBytes(), getDocumentDetailsActivity().getCertificateKeyId())
        );
    }

    @Override
    public void displayDocument() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        TextView documentTitle = getDocumentDetailsActivity().findViewById(R.id.pdf_file_name_text_view);
        // The file name goes through Html.fromHtml in legacy mode, so markup in the name is
        // interpreted rather than shown as text.
        documentTitle.setText(Html.fromHtml(clientDocumentRestResponse.getDocuments().get(0).getFileName(), Html.FROM_HTML_MODE_LEGACY));
        settingsListItemOpenFullScreenPdf = getDocumentDetailsActivity().findViewById(R.id.open_full_screen_pdf_item);
        settingsListItemOpenFullScreenPdf.setOnClickListener(view -> {
            Bundle data = new Bundle();
            data.putString("documentContextId", clientDocumentRestResponse.getContextId());
            getDocumentDetailsActivity().getNavController().navigate(R.id.full_screen_document_fragment, data);
        });
        fillHeaderData();
        // The status string from the response is parsed into the envelope status enum before the
        // base status check runs.
        checkDocumentStatus(AppUtils.parseEnvelopeStatus(clientDocumentRestResponse.getStatus()));
    }

    @Override
    public void fillHeaderData() {
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        final DocumentHeaderView headerView = getDocumentHeaderView();
        DocumentSigningTypeHolderView signingTypeHolderView = getDocumentDetailsActivity().findViewById(R.id.pdf_signing_type_holder_view);
        signingTypeHolderView.displaySigningType(clientDocumentRestResponse.getConfirmationLevel(), clientDocumentRestResponse.getCertificateInfo());
        headerView.setDocumentData(clientDocumentRestResponse);
    }

    @Override
    public void fillViewWithHtmlData() {
        // Always throws, because a PDF screen has no HTML list to fill.
        throw new IllegalStateException("Pdf document details can not display XML document");
    }

    /**
     * Returns exactly one request with the document's context id and the activity's key id, or an
     * empty list when detached.
     */
    @Override
    public List<OtpSigningRequest> getConfirmationRequests() {
        if (getDocumentDetailsActivity() == null) {
            return Collections.emptyList();
        }
        List<OtpSigningRequest> otpSigningRequests = new ArrayList<>();
        OtpSigningRequest request = new OtpSigningRequest();
        request.setIdForSU(clientDocumentRestResponse.getContextId());
        request.setCertificateKeyId(getDocumentDetailsActivity().getCertificateKeyId());
        otpSigningRequests.add(request);
        return otpSigningRequests;
    }

    @Override
    public DocumentHeaderView getDocumentHeaderView() {
        return getDocumentDetailsActivity().findViewById(R.id.pdf_document_header_view);
    }

    @Override
    public String getModifiedTimestamp() {
        return AppUtils.formatRelativeDate(clientDocumentRestResponse.getStatusModifiedTimestamp(), getResources().getString(R.string.modified_timestamp_format));
    }

    /**
     * A single rejection request that carries only the context id.
     */
    @Override
    public List<SuIdBase> getRejectionRequests() {
        SuIdBase rejectionRequest = new OtpSigningRequest();
        rejectionRequest.setIdForSU(clientDocumentRestResponse.getContextId());
        return Collections.singletonList(rejectionRequest);
    }

    /**
     * A disabled item is drawn at half alpha, and re-enabling it restores full opacity.
     */
    @Override
    public void handleBackgroundItemClicks(boolean isClickable) {
        settingsListItemOpenFullScreenPdf.setClickable(isClickable);
        if (!isClickable)
            settingsListItemOpenFullScreenPdf.setAlpha(0.5f);
        else
            settingsListItemOpenFullScreenPdf.setAlpha(1.0f);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_document_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        clientDocumentRestResponse = getDocumentDetailsActivity().getDocumentRestResponse();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs the base setup first, then replaces its confirm action so that confirming asks the
     * activity for the document digest.
     */
    @Override
    public void setupSigningButtons() {
        super.setupSigningButtons();
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        signingButtons.setConfirmButtonClickAction(() -> {
            getDocumentDetailsActivity().getDocumentDigest();
        });
    }
}
