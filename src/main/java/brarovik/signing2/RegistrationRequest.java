/*
 * Sends a registration id together with the OTP for it, both as strings.
 */
package brarovik.signing2;

public class RegistrationRequest {
    private String registrationId;
    /**
     * String form keeps any leading zeros.
     */
    private String otp;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
