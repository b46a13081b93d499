/*
 * Final mutable bean describing one document's hash: the file name, the original document hash as
 * Base64 text, and the signature type.
 */
package brarovik.signing2;

public final class DocumentHashInfo {
    private String fileName;
    /**
     * Stored as given; nothing here encodes, decodes or validates the Base64 text.
     */
    private String originalDocumentHashBytesBase64;
    private String signatureType;

    public String getFileName() {
        return this.fileName;
    }

    public String getOriginalDocumentHashBytesBase64() {
        return this.originalDocumentHashBytesBase64;
    }

    public String getSignatureType() {
        return this.signatureType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOriginalDocumentHashBytesBase64(String originalDocumentHashBytesBase64) {
        this.originalDocumentHashBytesBase64 = originalDocumentHashBytesBase64;
    }

    /**
     * Accepts any string, including null, with no check against fixed values.
     */
    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }
}
