/*
 * Describes one identity document: type, number, issuer and expiry, all nullable, and Serializable
 * so PersonalInfo can hold it.
 */
package brarovik.signing2;

import java.io.Serializable;

public class PersonalDocument implements Serializable {
    private String type;
    /**
     * Kept as a string so letters and leading zeros survive.
     */
    private String docNumber;
    private String issuer;
    /**
     * Boxed Long, null when the document has no stated expiry.
     */
    private Long validTo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public Long getValidTo() {
        return validTo;
    }

    public void setValidTo(Long validTo) {
        this.validTo = validTo;
    }
}
