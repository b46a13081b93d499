/*
 * Flags, one per PersonalInfo item, that choose which parts of the client record are picked;
 * contact details get a nested ContactSelector instead of a single flag.
 */
package brarovik.signing2;

public class ClientSelector implements java.io.Serializable {
    /**
     * Each flag here is a primitive boolean, so any flag never set reads false.
     */
    private boolean address;
    /**
     * Unlike the flags, this can be null, so code reading it must check before asking about email,
     * phone or delivery address.
     */
    private ContactSelector contact;
    private boolean dateOfBirth;
    /**
     * Matches the halAlias field of PersonalInfo.
     */
    private boolean halAlias;
    /**
     * One flag covers both firstName and lastName of PersonalInfo.
     */
    private boolean name;
    private boolean personalDocument;
    private boolean taxNumber;
    private boolean personalIdentificationNumber;

    public boolean isAddress() {
        return address;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public ContactSelector getContact() {
        return contact;
    }

    public void setContact(ContactSelector contact) {
        this.contact = contact;
    }

    public boolean isDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(boolean dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public boolean isHalAlias() {
        return halAlias;
    }

    public void setHalAlias(boolean halAlias) {
        this.halAlias = halAlias;
    }

    public boolean isName() {
        return name;
    }

    public void setName(boolean name) {
        this.name = name;
    }

    public boolean isPersonalDocument() {
        return personalDocument;
    }

    public void setPersonalDocument(boolean personalDocument) {
        this.personalDocument = personalDocument;
    }

    public boolean isTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(boolean taxNumber) {
        this.taxNumber = taxNumber;
    }

    public boolean isPersonalIdentificationNumber() {
        return personalIdentificationNumber;
    }

    public void setPersonalIdentificationNumber(boolean personalIdentificationNumber) {
        this.personalIdentificationNumber = personalIdentificationNumber;
    }
}
