/*
 * Pairs a certificate key id with its CertificateInfo, the same two values Document2 carries side
 * by side.
 */
package brarovik.signing2;

public class Certificate {
    private String certificateKeyId;
    private CertificateInfo certificateInfo;

    /**
     * Leaves both fields null, for code that fills them later through the setters.
     */
    public Certificate() {
    }

    /**
     * Stores both arguments as given.
     */
    public Certificate(String certificateKeyId, CertificateInfo certificateInfo) {
        this.certificateKeyId = certificateKeyId;
        this.certificateInfo = certificateInfo;
    }

    public String getCertificateKeyId() {
        return certificateKeyId;
    }

    public void setCertificateKeyId(String certificateKeyId) {
        this.certificateKeyId = certificateKeyId;
    }

    public CertificateInfo getCertificateInfo() {
        return certificateInfo;
    }

    public void setCertificateInfo(CertificateInfo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }
}
