/*
 * Pairs a per-field selector for the client data with one flag for certificates, mirroring
 * ProfileData's client and certificates.
 */
package brarovik.signing2;

/**
 * Which profile fields the user agreed to share.
 */
public class ClientProfileSelector implements java.io.Serializable {
    private ClientSelector client;
    /**
     * Primitive, so it reads false unless set.
     */
    private boolean certificate;

    public ClientSelector getClient() {
        return client;
    }

    public void setClient(ClientSelector client) {
        this.client = client;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }
}
