/*
 * Reports the outcome for one envelope as a StatusCode, the same code as a boxed Integer, and a
 * SignEnvelopeStatus.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.consts.SignEnvelopeStatus;
import com.dratarel.one.core.engineandmobile.consts.StatusCode;

public class ProcessingResult {
    private StatusCode statusCode;
    /**
     * Set independently of statusCode; setting one does not change the other, so readers choose
     * which one to read.
     */
    private Integer statusCodeInt;
    /**
     * Null when no envelope status is given.
     */
    private SignEnvelopeStatus signEnvelopeStatus;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCodeInt() {
        return statusCodeInt;
    }

    public void setStatusCodeInt(Integer statusCodeInt) {
        this.statusCodeInt = statusCodeInt;
    }

    public SignEnvelopeStatus getSignEnvelopeStatus() {
        return signEnvelopeStatus;
    }

    public void setSignEnvelopeStatus(SignEnvelopeStatus signEnvelopeStatus) {
        this.signEnvelopeStatus = signEnvelopeStatus;
    }
}
