/*
 * Mutable request bean for signing one document. It holds the content as Base64 text, a file name,
 * signature profile and type as free strings, and an optional visible signature position. Setters
 * assign without validation, so no string field is checked against any fixed set of values here.
 */
package brarovik.signing2;

public class SignDocumentRequest {
    /**
     * The whole document content is held as a single string, so memory grows with document size.
     */
    private String documentContentBase64;
    private String documentFileName;
    private String signatureProfile;
    private String signatureType;
    /**
     * Null when no visible position has been set.
     */
    private SignaturePosition visibleSignaturePosition;

    public String getDocumentContentBase64() {
        return this.documentContentBase64;
    }

    public String getDocumentFileName() {
        return this.documentFileName;
    }

    public String getSignatureProfile() {
        return this.signatureProfile;
    }

    public String getSignatureType() {
        return this.signatureType;
    }

    public SignaturePosition getVisibleSignaturePosition() {
        return this.visibleSignaturePosition;
    }

    public void setDocumentContentBase64(final String documentContentBase64) {
        this.documentContentBase64 = documentContentBase64;
    }

    public void setDocumentFileName(final String documentFileName) {
        this.documentFileName = documentFileName;
    }

    public void setSignatureProfile(final String signatureProfile) {
        this.signatureProfile = signatureProfile;
    }

    public void setSignatureType(final String signatureType) {
        this.signatureType = signatureType;
    }

    public void setVisibleSignaturePosition(final SignaturePosition visibleSignaturePosition) {
        this.visibleSignaturePosition = visibleSignaturePosition;
    }
}
