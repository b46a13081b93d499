/*
 * Sends a ProfileData, the ClientProfileSelector that marks which parts of it to share, a
 * certificate key id and an OTP.
 */
package brarovik.signing2;

public class ShareDataRequest {
    private ProfileData clientProfile;
    /**
     * Its fields mirror ProfileData: client maps to the client record and certificate to the
     * certificates list.
     */
    private ClientProfileSelector selector;
    /**
     * A string id, the same kind Certificate holds.
     */
    private String certificateKeyId;
    private String otp;

    public ProfileData getClientProfile() {
        return clientProfile;
    }

    public void setClientProfile(ProfileData clientProfile) {
        this.clientProfile = clientProfile;
    }

    public ClientProfileSelector getSelector() {
        return selector;
    }

    public void setSelector(ClientProfileSelector selector) {
        this.selector = selector;
    }

    public String getCertificateKeyId() {
        return certificateKeyId;
    }

    public void setCertificateKeyId(String certificateKeyId) {
        this.certificateKeyId = certificateKeyId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
