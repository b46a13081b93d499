/*
 * Holds a client's personal record: names, birth date, halAlias, tax and personal identification
 * numbers, address, contact details and a personal document. ClientSelector has one flag per item,
 * with contact split further by ContactSelector, and ProfileData pairs this record with
 * certificates.
 */
package brarovik.signing2;

public class PersonalInfo implements java.io.Serializable {
    private String firstName;
    private String lastName;
    /**
     * Boxed Long, so a missing birth date stays null; the class sets no unit.
     */
    private Long dateOfBirth;
    private String halAlias;
    /**
     * Identifiers are strings, which keeps leading zeros and any letters.
     */
    private String taxNumber;
    private String personalIdentificationNumber;
    private Address address;
    /**
     * Nested record; null means no contact data at all, while an empty ContactInfo has each field
     * null.
     */
    private ContactInfo contact;
    /**
     * Null when no personal document is recorded.
     */
    private PersonalDocument personalDocument;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getHalAlias() {
        return halAlias;
    }

    public void setHalAlias(String halAlias) {
        this.halAlias = halAlias;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getPersonalIdentificationNumber() {
        return personalIdentificationNumber;
    }

    public void setPersonalIdentificationNumber(String personalIdentificationNumber) {
        this.personalIdentificationNumber = personalIdentificationNumber;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public void setContact(ContactInfo contact) {
        this.contact = contact;
    }

    public PersonalDocument getPersonalDocument() {
        return personalDocument;
    }

    public void setPersonalDocument(PersonalDocument personalDocument) {
        this.personalDocument = personalDocument;
    }
}
