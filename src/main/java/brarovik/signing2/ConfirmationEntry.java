/*
 * Mutable bean for one entry in a confirmation list: id, type, status, title, consent links,
 * timestamps, on-behalf-of data, and the requester referenced only by a uid string. Setters store
 * arguments as given, without checks or copies, and every field is null until it is set.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.model.codes.ConfirmationEntryType;
import com.dratarel.one.core.engineandmobile.model.common.OnBehalfOfRest;

import java.util.List;

public class ConfirmationEntry {
    /**
     * The caller's list is kept as is, so later changes to it are visible through getConsents.
     */
    private List<ConsentLink> consents;
    /**
     * Boxed Long; a timestamp that was never set is null, and unboxing it throws
     * NullPointerException.
     */
    private Long createdTimestamp;
    private Long expirationTimestamp;
    private String id;
    private OnBehalfOfRest onBehalfOf;
    /**
     * Only the uid is held here; ConfirmationDetail carries the full SignRequesterUser object
     * instead.
     */
    private String signRequesterUserUid;
    private String sruApplicationId;
    /**
     * Updating status does not touch statusModifiedTimestamp; callers must set both themselves.
     */
    private SignEnvelopeStatus status;
    private Long statusModifiedTimestamp;
    private String title;
    /**
     * Nothing here ties type to id or status; each is set on its own.
     */
    private ConfirmationEntryType type;

    public List<ConsentLink> getConsents() {
        return this.consents;
    }

    public Long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public Long getExpirationTimestamp() {
        return this.expirationTimestamp;
    }

    public String getId() {
        return this.id;
    }

    public OnBehalfOfRest getOnBehalfOf() {
        return this.onBehalfOf;
    }

    public String getSignRequesterUserUid() {
        return this.signRequesterUserUid;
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

    public ConfirmationEntryType getType() {
        return this.type;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setOnBehalfOf(OnBehalfOfRest onBehalfOfRest) {
        this.onBehalfOf = onBehalfOfRest;
    }

    public void setSignRequesterUserUid(String signRequesterUserUid) {
        this.signRequesterUserUid = signRequesterUserUid;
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

    public void setType(ConfirmationEntryType confirmationEntryType) {
        this.type = confirmationEntryType;
    }
}
