/*
 * A plain bean of two strings, the client UUID and the HAL alias, each set and read through its
 * own accessor pair without checks.
 */
package brarovik.signing2;

public class ActivationPayload {
    private String clientUuid;
    private String halAlias;

    public String getClientUuid() {
        return clientUuid;
    }

    public void setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
    }

    public String getHalAlias() {
        return halAlias;
    }

    public void setHalAlias(String halAlias) {
        this.halAlias = halAlias;
    }
}
