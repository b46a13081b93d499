/*
 * Request holding one idForSU. Only the one-argument constructor passes it through
 * Preconditions.checkString; the setter and the no-argument constructor do not.
 */
package brarovik.signing2;

import brarovik.util.Preconditions;

public class SuIdRequest {
    private String idForSU;

    public SuIdRequest() {
    }

    public String getIdForSU() {
        return this.idForSU;
    }

    public void setIdForSU(final String idForSU) {
        this.idForSU = idForSU;
    }

    public SuIdRequest(final String idForSU) {
        this.idForSU = Preconditions.checkString(idForSU);
    }
}
