/*
 * Signing request carrying a certificate key id and a one-time password. It inherits idForSU and
 * its accessors from SuIdBase, and its setters do no checks.
 */
package brarovik.signing2;

public class OtpSigningRequest extends SuIdBase {
    private String certificateKeyId;
    private String otp;

    public String getCertificateKeyId() {
        return this.certificateKeyId;
    }

    public String getOtp() {
        return this.otp;
    }

    public void setCertificateKeyId(String certificateKeyId) {
        this.certificateKeyId = certificateKeyId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
