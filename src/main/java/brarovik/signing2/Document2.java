/*
 * Holds one document request as plain fields: its ids, title, status and timestamps, who sent it
 * and on whose behalf, the confirmation level, consent links, certificate data, an HTML body and
 * the hashed documents. Every field has a plain getter and setter, and nothing here checks that
 * the fields agree with one another.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;
import java.util.List;

/**
 * A document to confirm or sign, as the backend describes it.
 */
public class Document2 {
    private String contextId;
    private String title;
    /**
     * Status is a free string here, while SignEnvelope uses the SignEnvelopeStatus type; this
     * class converts neither into the other.
     */
    private String status;
    /**
     * The three timestamps are boxed Long, so each can be null when absent; this class fixes no
     * unit or epoch.
     */
    private Long timestamp;
    private Long statusModifiedTimestamp;
    private Long expirationTimestamp;
    /**
     * A free string, not checked against any set of values.
     */
    private String requestType;
    /**
     * Provider gives the service provider id and a company name as text.
     */
    private Provider provider;
    private String applicationId;
    private OnBehalfOfRest onBehalfOf;
    private ConfirmationLevel confirmationLevel;
    /**
     * The list may be null as well as empty, so readers should handle both.
     */
    private List<ConsentLink> consents;
    /**
     * certificateInfo and certificateKeyId are kept side by side, the same pair that Certificate
     * bundles.
     */
    private CertificateInfo certificateInfo;
    private String certificateKeyId;
    /**
     * HTML body kept as one string, not parsed by this class.
     */
    private String html;
    /**
     * Per-document hash info, the same item type SignEnvelope lists.
     */
    private List<DocumentHashInfo> documents;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getStatusModifiedTimestamp() {
        return statusModifiedTimestamp;
    }

    public void setStatusModifiedTimestamp(Long statusModifiedTimestamp) {
        this.statusModifiedTimestamp = statusModifiedTimestamp;
    }

    public Long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setExpirationTimestamp(Long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public OnBehalfOfRest getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(OnBehalfOfRest onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public ConfirmationLevel getConfirmationLevel() {
        return confirmationLevel;
    }

    public void setConfirmationLevel(ConfirmationLevel confirmationLevel) {
        this.confirmationLevel = confirmationLevel;
    }

    public List<ConsentLink> getConsents() {
        return consents;
    }

    public void setConsents(List<ConsentLink> consents) {
        this.consents = consents;
    }

    public CertificateInfo getCertificateInfo() {
        return certificateInfo;
    }

    public void setCertificateInfo(CertificateInfo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    public String getCertificateKeyId() {
        return certificateKeyId;
    }

    public void setCertificateKeyId(String certificateKeyId) {
        this.certificateKeyId = certificateKeyId;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public List<DocumentHashInfo> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DocumentHashInfo> documents) {
        this.documents = documents;
    }
}
