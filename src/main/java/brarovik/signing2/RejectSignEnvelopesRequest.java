/*
 * Lists the envelopes to reject as SuIdBase items.
 */
package brarovik.signing2;

import java.util.List;

public class RejectSignEnvelopesRequest {
    /**
     * Readable as SuIdBase through the wildcard, but nothing besides null can be added.
     */
    private List<? extends SuIdBase> signEnvelopeRejections;

    public List<? extends SuIdBase> getSignEnvelopeRejections() {
        return signEnvelopeRejections;
    }

    public void setSignEnvelopeRejections(List<? extends SuIdBase> signEnvelopeRejections) {
        this.signEnvelopeRejections = signEnvelopeRejections;
    }
}
