/*
 * Sends a list of OTP signing requests that confirm envelopes.
 */
package brarovik.signing2;

import java.util.List;

public class ConfirmSignEnvelopesRequest {
    /**
     * Wildcard list: elements read as OtpSigningRequest, but none except null can be added through
     * it.
     */
    private List<? extends OtpSigningRequest> signEnvelopeConfirmations;

    public List<? extends OtpSigningRequest> getSignEnvelopeConfirmations() {
        return signEnvelopeConfirmations;
    }

    public void setSignEnvelopeConfirmations(List<? extends OtpSigningRequest> signEnvelopeConfirmations) {
        this.signEnvelopeConfirmations = signEnvelopeConfirmations;
    }
}
