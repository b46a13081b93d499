/*
 * Mutable bean pairing a key name with a PersonalDocument; setters store values unchecked, and
 * both fields are null until set.
 */
package brarovik.signing2;

public class KeyDocumentInfo {
    private String keyName;
    private PersonalDocument personalDocument;

    public String getKeyName() {
        return this.keyName;
    }

    public PersonalDocument getPersonalDocument() {
        return this.personalDocument;
    }

    public void setKeyName(final String keyName) {
        this.keyName = keyName;
    }

    public void setPersonalDocument(final PersonalDocument personalDocument) {
        this.personalDocument = personalDocument;
    }
}
