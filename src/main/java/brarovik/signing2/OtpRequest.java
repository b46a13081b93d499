/*
 * Sends one OTP as a string, so leading zeros are kept.
 */
package brarovik.signing2;

public class OtpRequest {
    private String otp;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
