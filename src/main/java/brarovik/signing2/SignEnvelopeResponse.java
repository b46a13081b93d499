/*
 * Maps a String key to the ProcessingResult for each processed envelope.
 */
package brarovik.signing2;

import java.util.Map;

public class SignEnvelopeResponse {
    /**
     * A key with no entry makes Map.get return null.
     */
    private Map<String, ProcessingResult> signEnvelopeProcessingResults;

    public Map<String, ProcessingResult> getSignEnvelopeProcessingResults() {
        return signEnvelopeProcessingResults;
    }

    public void setSignEnvelopeProcessingResults(Map<String, ProcessingResult> signEnvelopeProcessingResults) {
        this.signEnvelopeProcessingResults = signEnvelopeProcessingResults;
    }
}
