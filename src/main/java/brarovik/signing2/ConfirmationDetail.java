/*
 * Mutable bean holding one confirmation's details: certificate data, confirmation level, consent
 * links, timestamps, envelopes, requester user, status and title. Every field starts null, and
 * each setter stores its argument as given, with no checks and no copies. Getters can therefore
 * return null, and the lists are shared with whoever set them.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationLevel;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;

import java.util.List;

public class ConfirmationDetail {
    private Certificate certificateData;
    private ConfirmationLevel confirmationLevel;
    /**
     * getConsents returns this stored list itself, so changes made by a caller also show up here.
     */
    private List<ConsentLink> consents;
    /**
     * The timestamps are boxed Longs, so a timestamp that was never set reads as null, and
     * unboxing it throws NullPointerException.
     */
    private Long createdTimestamp;
    private Long expirationTimestamp;
    private OnBehalfOfRest onBehalfOf;
    /**
     * Boxed Boolean, so unboxing a value that was never set throws NullPointerException.
     */
    private Boolean sdkCommunicator;
    /**
     * Shared rather than copied, like consents; setting null leaves getSignEnvelopes returning
     * null.
     */
    private List<SignEnvelope> signEnvelopes;
    /**
     * Holds the full requester object, whereas ConfirmationEntry keeps only the requester's uid
     * string.
     */
    private SignRequesterUser signRequesterUser;
    private String sruApplicationId;
    /**
     * status and statusModifiedTimestamp are set independently, and nothing here keeps them in
     * step.
     */
    private SignEnvelopeStatus status;
    private Long statusModifiedTimestamp;
    private String title;

    public Certificate getCertificateData() {
        return this.certificateData;
    }

    public ConfirmationLevel getConfirmationLevel() {
        return this.confirmationLevel;
    }

    public List<ConsentLink> getConsents() {
        return this.consents;
    }

    public Long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public Long getExpirationTimestamp() {
        return this.expirationTimestamp;
    }

    public OnBehalfOfRest getOnBehalfOf() {
        return this.onBehalfOf;
    }

    public Boolean getSdkCommunicator() {
        return this.sdkCommunicator;
    }

    public List<SignEnvelope> getSignEnvelopes() {
        return this.signEnvelopes;
    }

    public SignRequesterUser getSignRequesterUser() {
        return this.signRequesterUser;
    }

    public String getSruApplicationId() {
        return this.sruApplicationId;
    }

    public SignEnvelopeStatus getStatus() {
        return this.status;
    }

    public Long getStatusModifiedTimestamp() {
        return this.statusModifiedTimestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCertificateData(Certificate certificate) {
        this.certificateData = certificate;
    }

    public void setConfirmationLevel(ConfirmationLevel confirmationLevel) {
        this.confirmationLevel = confirmationLevel;
    }

    public void setConsents(List<ConsentLink> consents) {
        this.consents = consents;
    }

    public void setCreatedTimestamp(Long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setExpirationTimestamp(Long expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public void setOnBehalfOf(OnBehalfOfRest onBehalfOfRest) {
        this.onBehalfOf = onBehalfOfRest;
    }

    public void setSdkCommunicator(Boolean sdkCommunicator) {
        this.sdkCommunicator = sdkCommunicator;
    }

    public void setSignEnvelopes(List<SignEnvelope> signEnvelopes) {
        this.signEnvelopes = signEnvelopes;
    }

    public void setSignRequesterUser(SignRequesterUser signRequesterUser) {
        this.signRequesterUser = signRequesterUser;
    }

    public void setSruApplicationId(String sruApplicationId) {
        this.sruApplicationId = sruApplicationId;
    }

    public void setStatus(SignEnvelopeStatus signEnvelopeStatus) {
        this.status = signEnvelopeStatus;
    }

    public void setStatusModifiedTimestamp(Long statusModifiedTimestamp) {
        this.statusModifiedTimestamp = statusModifiedTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
