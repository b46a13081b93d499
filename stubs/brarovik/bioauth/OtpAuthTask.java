/* Stands in for the closed token library's brarovik.bioauth.OtpAuthTask: OTP authentication, as a registered authentication kind, with its OTP lengths. */
package brarovik.bioauth;

public final class OtpAuthTask extends BioAuthTask {

    private final int minLength;
    private final int maxLength;

    public OtpAuthTask(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }
}
