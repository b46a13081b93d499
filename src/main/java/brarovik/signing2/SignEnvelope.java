/*
 * Describes one envelope: its idforSU, title, typed status, a Base64 visualization and the hashed
 * documents it contains.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import java.util.List;

public class SignEnvelope {
    /**
     * Spelled idforSU here, idForSU in Notification.
     */
    private String idforSU;
    private String title;
    /**
     * Typed as SignEnvelopeStatus, where Document2 keeps its status as a plain string.
     */
    private SignEnvelopeStatus status;
    /**
     * Base64 text, so the bytes must be decoded with a Base64 decoder before use; null when no
     * visualization is given.
     */
    private String visualizationBytesBase64;
    private List<DocumentHashInfo> documents;

    public String getIdforSU() {
        return idforSU;
    }

    public void setIdforSU(String idforSU) {
        this.idforSU = idforSU;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SignEnvelopeStatus getStatus() {
        return status;
    }

    public void setStatus(SignEnvelopeStatus status) {
        this.status = status;
    }

    public String getVisualizationBytesBase64() {
        return visualizationBytesBase64;
    }

    public void setVisualizationBytesBase64(String visualizationBytesBase64) {
        this.visualizationBytesBase64 = visualizationBytesBase64;
    }

    public List<DocumentHashInfo> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DocumentHashInfo> documents) {
        this.documents = documents;
    }
}
