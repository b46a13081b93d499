/*
 * Shows a signing document whose HTML, header and consents come from the host
 * DocumentDetailsActivity's Document2 response, and supplies the base class with the signing data
 * for it. onViewCreated copies that response into a field, and every other method reads from it.
 * displayDocument loads the HTML into a WebView, fills the header and checks the status. The
 * signing methods build the to-be-signed bytes, the confirmation requests and the rejection
 * requests, all keyed by the document's context id. Documents whose request type is PROFILE also
 * change the confirm button text and the consent checkboxes.
 */
package com.dratarel.oneid.mobile.app.fragment.document_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.oneid.mobile.app.R;
import com.dratarel.oneid.mobile.app.activity.DocumentDetailsActivity;
import com.dratarel.oneid.mobile.app.custom_view.ConsentView;
import com.dratarel.oneid.mobile.app.custom_view.DocumentHeaderView;
import com.dratarel.oneid.mobile.app.custom_view.DocumentSigningTypeHolderView;
import com.dratarel.oneid.mobile.sdk.exception.OneIDSDKException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brarovik.appui.AppUtils;
import brarovik.signing2.Document2;
import brarovik.signing2.OtpSigningRequest;
import brarovik.signing2.SuIdBase;
import org.apache.commons.lang3.StringUtils;

public class XmlDocumentDetailsFragment extends BaseDocumentDetailsFragment {
    /**
     * Request type that marks a profile request rather than a document signing; compared with
     * equals, so a null request type never matches.
     */
    private static final String REQUEST_TYPE_PROFILE = "PROFILE";
    /**
     * The activity's document response, set in onViewCreated; methods called before that
     * assignment throw NullPointerException.
     */
    private Document2 clientDocumentRestResponse;

    @Override
    public List<byte[]> calculateTbs() {
        DocumentDetailsActivity documentDetailsActivity = getDocumentDetailsActivity();
        if (documentDetailsActivity == null) {
            return Collections.emptyList();
        }
        // StringUtils.isEmpty is true for both null and "", so a qualified-certificate document
        // with either key id fails here before any bytes are built.
        if (ConfirmationLevel.QUALIFIED_CERT.equals(this.clientDocumentRestResponse.getConfirmationLevel()) && StringUtils.isEmpty(documentDetailsActivity.getCertificateKeyId())) {
            throw new OneIDSDKException("Confirmation level is QUALIFIED CERT so certificate key is mandatory");
        }
        // The HTML string is turned into bytes by the security provider, then wrapped into the
        // to-be-signed array together with the certificate key id (which may be empty for other
        // levels); the result is always a single-element list.
        return Collections.singletonList(documentDetailsActivity.getSecurityProvider().generateByteArrayForTBS(documentDetailsActivity.getSecurityProvider().documentStringToBytes(this.clientDocumentRestResponse.getHtml()), documentDetailsActivity.getCertificateKeyId()));
    }

    @Override
    public void displayDocument() {
        fillViewWithHtmlData();
        fillHeaderData();
        // Runs after the WebView and header are filled, with the status string first parsed into
        // an envelope status.
        checkDocumentStatus(AppUtils.parseEnvelopeStatus(this.clientDocumentRestResponse.getStatus()));
    }

    @Override
    public void fillHeaderData() {
        DocumentDetailsActivity documentDetailsActivity = getDocumentDetailsActivity();
        if (documentDetailsActivity == null) {
            return;
        }
        DocumentHeaderView documentHeaderView = getDocumentHeaderView();
        ((DocumentSigningTypeHolderView) documentDetailsActivity.findViewById(R.id.document_signing_type_holder)).displaySigningType(this.clientDocumentRestResponse.getConfirmationLevel(), this.clientDocumentRestResponse.getCertificateInfo());
        documentHeaderView.setDocumentData(this.clientDocumentRestResponse);
    }

    @Override
    public void fillViewWithHtmlData() {
        DocumentDetailsActivity documentDetailsActivity = getDocumentDetailsActivity();
        if (documentDetailsActivity == null) {
            return;
        }
        // Only a pending, non-profile TPA request opens PIN entry straight away; for example a TPA
        // request with status PENDING and type PROFILE still waits for the confirm button.
        if (documentDetailsActivity.isTpaRequest() && !REQUEST_TYPE_PROFILE.equals(this.clientDocumentRestResponse.getRequestType()) && SignEnvelopeStatus.PENDING.getStringId().equals(this.clientDocumentRestResponse.getStatus())) {
            showEnterPinView(this.clientDocumentRestResponse.getConfirmationLevel(), this.clientDocumentRestResponse.getStatus());
        }
        final ConsentView consentView = (ConsentView) documentDetailsActivity.findViewById(R.id.consent_view);
        consentView.setupConsentView(this.clientDocumentRestResponse);
        WebView webView = (WebView) documentDetailsActivity.findViewById(R.id.document_web_view);
        // Null base and history URLs; the HTML is given as a UTF-8 text/html string.
        webView.loadDataWithBaseURL(null, this.clientDocumentRestResponse.getHtml(), "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Consents are shown only once the document page is visible
                if (XmlDocumentDetailsFragment.this.getDocumentDetailsActivity() == null || XmlDocumentDetailsFragment.this.getDocumentDetailsActivity().getDocumentRestResponse().getConsents() == null) {
                    return;
                }
                consentView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public List<OtpSigningRequest> getConfirmationRequests() {
        DocumentDetailsActivity documentDetailsActivity = getDocumentDetailsActivity();
        if (documentDetailsActivity == null) {
            return Collections.emptyList();
        }
        // One request carries the document's context id and the activity's certificate key id; the
        // list is a mutable ArrayList.
        List<OtpSigningRequest> arrayList = new ArrayList<>();
        OtpSigningRequest otpSigningRequest = new OtpSigningRequest();
        otpSigningRequest.setIdForSU(this.clientDocumentRestResponse.getContextId());
        otpSigningRequest.setCertificateKeyId(documentDetailsActivity.getCertificateKeyId());
        arrayList.add(otpSigningRequest);
        return arrayList;
    }

    @Override
    public DocumentHeaderView getDocumentHeaderView() {
        return (DocumentHeaderView) getDocumentDetailsActivity().findViewById(R.id.document_header);
    }

    @Override
    public String getModifiedTimestamp() {
        return AppUtils.formatRelativeDate(this.clientDocumentRestResponse.getStatusModifiedTimestamp(), getResources().getString(R.string.modified_timestamp_format));
    }

    @Override
    public List<SuIdBase> getRejectionRequests() {
        // Rejection needs only the context id, so an OtpSigningRequest is used through its
        // SuIdBase type with no key id set.
        SuIdBase rejectionRequest = new OtpSigningRequest();
        rejectionRequest.setIdForSU(this.clientDocumentRestResponse.getContextId());
        return Collections.singletonList(rejectionRequest);
    }

    @Override
    public void handleBackgroundItemClicks(boolean clickable) {
        DocumentDetailsActivity documentDetailsActivity = getDocumentDetailsActivity();
        if (documentDetailsActivity == null) {
            return;
        }
        // Only profile requests toggle the consent checkboxes; other documents ignore the flag.
        if (REQUEST_TYPE_PROFILE.equals(this.clientDocumentRestResponse.getRequestType())) {
            ((ConsentView) documentDetailsActivity.findViewById(R.id.consent_view)).setClickableConsentCheckBoxes(clickable);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_xml_document_details, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // Assigned before super.onViewCreated so the field already holds the response when the
        // base class continues setup.
        this.clientDocumentRestResponse = ((DocumentDetailsActivity) getActivity()).getDocumentRestResponse();
        super.onViewCreated(view, bundle);
    }

    @Override
    public void setupSigningButtons() {
        super.setupSigningButtons();
        if (getDocumentDetailsActivity() == null) {
            return;
        }
        // Confirm opens PIN entry with the document's confirmation level and status; any action
        // set by super is replaced.
        this.signingButtons.setConfirmButtonClickAction(() -> showEnterPinView(this.clientDocumentRestResponse.getConfirmationLevel(), this.clientDocumentRestResponse.getStatus()));
        String str = this.clientDocumentRestResponse.getRequestType();
        if (REQUEST_TYPE_PROFILE.equals(str)) {
            this.signingButtons.setConfirmButtonText(R.string.profile_confirm_button);
        }
    }
}
