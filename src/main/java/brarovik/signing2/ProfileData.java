/*
 * Bundles a client's PersonalInfo with a list of CertificateInfo; ClientProfileSelector picks from
 * it, and ShareDataRequest sends both.
 */
package brarovik.signing2;

import java.util.List;

public class ProfileData implements java.io.Serializable {
    private PersonalInfo client;
    /**
     * May be null or empty; the two cases are not merged.
     */
    private List<CertificateInfo> certificates;

    public PersonalInfo getClient() {
        return client;
    }

    public void setClient(PersonalInfo client) {
        this.client = client;
    }

    public List<CertificateInfo> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<CertificateInfo> certificates) {
        this.certificates = certificates;
    }
}
