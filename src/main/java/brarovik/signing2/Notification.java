/*
 * Describes one notification with its idForSU, its sruUUID, onBehalfOfCTaxNo, title, message,
 * creation time and status as plain fields.
 */
package brarovik.signing2;

public class Notification {
    private String idForSU;
    /**
     * This id can be looked up in Notification2's sruUuidToSru map to reach the matching Sru.
     */
    private String sruUUID;
    private String onBehalfOfCTaxNo;
    private String title;
    private String message;
    /**
     * Boxed Long so a missing creation time stays null.
     */
    private Long createdTimestamp;
    /**
     * A free-form string; this class does not limit it to fixed values.
     */
    private String status;

    public String getIdForSU() {
        return idForSU;
    }

    public void setIdForSU(String idForSU) {
        this.idForSU = idForSU;
    }

    public String getSruUUID() {
        return sruUUID;
    }

    public void setSruUUID(String sruUUID) {
        this.sruUUID = sruUUID;
    }

    public String getOnBehalfOfCTaxNo() {
        return onBehalfOfCTaxNo;
    }

    public void setOnBehalfOfCTaxNo(String onBehalfOfCTaxNo) {
        this.onBehalfOfCTaxNo = onBehalfOfCTaxNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(Long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
