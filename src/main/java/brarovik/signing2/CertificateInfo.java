/*
 * Describes one certificate: holder name and email, issuer, serial, expiry, owner type and
 * company. It implements Serializable, and ProfileData keeps a list of these.
 */
package brarovik.signing2;

import com.dratarel.one.core.engineandmobile.model.codes.CertificateOwnerType;
import com.dratarel.one.core.engineandmobile.model.common.CompanyRest;

public class CertificateInfo implements java.io.Serializable {
    private String givenName;
    private String surname;
    private String email;
    private String issuer;
    /**
     * Kept as a string, so serials of any length or format fit without parsing.
     */
    private String serial;
    /**
     * Boxed Long so an unknown expiry stays null; the unit of the value is not fixed by this
     * class.
     */
    private Long validTo;
    /**
     * Null until set; its values come from the core model's CertificateOwnerType.
     */
    private CertificateOwnerType ownerType;
    /**
     * CompanyRest is the same type SignRequesterUser uses for its company.
     */
    private CompanyRest company;

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Long getValidTo() {
        return validTo;
    }

    public void setValidTo(Long validTo) {
        this.validTo = validTo;
    }

    public CertificateOwnerType getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(CertificateOwnerType ownerType) {
        this.ownerType = ownerType;
    }

    public CompanyRest getCompany() {
        return company;
    }

    public void setCompany(CompanyRest company) {
        this.company = company;
    }
}
