/*
 * Renders the parts of a client profile picked by a ClientProfileSelector as sorted key=value
 * lines. build first adds the selected client fields, then, when the selector asks for a
 * certificate, the issuer and serial of the signing certificate, all into the shared
 * PropertiesBuilder. Each selected field is checked before it is added, and a missing or blank
 * value stops the build with an IllegalStateException naming the property; unselected fields are
 * not read.
 */
package brarovik.requestbuilder;

import java.util.Objects;

import brarovik.signing2.CertificateInfo;
import brarovik.signing2.ClientProfileSelector;
import brarovik.signing2.ClientSelector;
import brarovik.signing2.ContactInfo;
import brarovik.signing2.ContactSelector;
import brarovik.signing2.PersonalDocument;
import brarovik.signing2.PersonalInfo;
import brarovik.signing2.ProfileData;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ClientProfileBuilder extends AbstractPropertiesBuilder {

    public static final String CLIENT_PREFIX = "client.";

    public static final String CLIENT_ADDRESS_PREFIX = CLIENT_PREFIX + "address" + ".";

    public static final String CLIENT_CONTACT_PREFIX = CLIENT_PREFIX + "contact" + ".";

    /**
     * Nests under the contact prefix, so a delivery zip lands at
     * "client.contact.deliveryAddress.zip".
     */
    public static final String CLIENT_DELIVERY_ADDRESS_PREFIX = CLIENT_CONTACT_PREFIX + "deliveryAddress" + ".";

    public static final String CLIENT_PERSONAL_DOCUMENT_PREFIX = CLIENT_PREFIX + "personalDocument" + ".";

    /**
     * Certificate keys carry no client prefix, giving "certificate.issuer" and
     * "certificate.serial".
     */
    public static final String CERTIFICATE_PREFIX = "certificate" + ".";

    public final ProfileData clientProfile;

    public final ClientProfileSelector selector;

    /**
     * Public and mutable, so assigning it directly bypasses the membership check that the
     * constructor makes.
     */
    public CertificateInfo signingCertificate;

    public ClientProfileBuilder(final ProfileData clientProfile, final ClientProfileSelector selector) {
        this(clientProfile, selector, null, new PropertiesBuilder());
    }

    /**
     * Blank covers null, empty and whitespace-only; the message names the property, such as
     * "client.taxNumber is blank".
     */
    public static void requireNotBlank(final String o, final String propertyKey) {
        if (StringUtils.isBlank(o)) {
            throw new IllegalStateException(String.format("%s is blank", propertyKey));
        }
    }

    public static <T> void requireNonNull(final T o, final String propertyKey) {
        if (o == null) {
            throw new IllegalStateException(String.format("%s is null", propertyKey));
        }
    }

    public ClientProfileBuilder(
            final ProfileData clientProfile,
            final ClientProfileSelector selector,
            final CertificateInfo certificateForSigning
    ) {
        this(clientProfile, selector, certificateForSigning, new PropertiesBuilder());
    }

    public ClientProfileBuilder(
            final ProfileData clientProfile,
            final ClientProfileSelector selector,
            final CertificateInfo certificateForSigning,
            final PropertiesBuilder propertiesBuilder
    ) {
        super(propertiesBuilder);
        // A signing certificate, when given, must be one of the profile's own certificates or
        // Validate throws IllegalArgumentException; null is accepted here and fails only if the
        // selector later asks for certificate fields.
        if (certificateForSigning != null) {
            Validate.isTrue(clientProfile.getCertificates().contains(certificateForSigning));
        }
        Objects.requireNonNull(clientProfile);
        this.clientProfile = clientProfile;
        Objects.requireNonNull(selector);
        this.selector = selector;
        this.signingCertificate = certificateForSigning;
    }

    @Override
    public String build() {
        // Client fields go in first, yet output order comes from the sorted map, so "certificate."
        // keys print before "client." keys.
        addClientFields();
        if (selector.isCertificate()) {
            // An empty certificate list and a null signing certificate each reject a certificate
            // request.
            if (clientProfile.getCertificates().isEmpty()) {
                throw new IllegalStateException("clientProfile.certificates is empty");
            }
            requireNonNull(signingCertificate, "certificate used for signing");
            addCertificateFields();
        }
        return super.build();
    }

    public final void addCertificateFields() {
        addProperty(CERTIFICATE_PREFIX, "issuer", signingCertificate.getIssuer());
        addProperty(CERTIFICATE_PREFIX, "serial", signingCertificate.getSerial());
    }

    /**
     * A null client selector means no client data was asked for, so nothing is added and the
     * profile's client is not checked.
     */
    public final void addClientFields() {
        ClientSelector clientSelector = selector.getClient();
        if (clientSelector == null) {
            return;
        }
        PersonalInfo client = clientProfile.getClient();
        requireNonNull(client, "client");
        //client
        if (clientSelector.isAddress()) {
            requireNonNull(client.getAddress(), "client.address");
            addAddress(ClientProfileBuilder.CLIENT_ADDRESS_PREFIX, client.getAddress());
        }
        if (clientSelector.getContact() != null) {
            //client.contact
            requireNonNull(client.getContact(), "client.contact");
            addContactFields(clientSelector.getContact(), client.getContact());
        }
        if (clientSelector.isDateOfBirth()) {
            // Stored via toString, so the text form is whatever the date type prints.
            requireNonNull(client.getDateOfBirth(), CLIENT_PREFIX + "dateOfBirth");
            addProperty(CLIENT_PREFIX, "dateOfBirth", client.getDateOfBirth().toString());
        }
        if (clientSelector.isHalAlias()) {
            requireNotBlank(client.getHalAlias(), CLIENT_PREFIX + "halAlias");
            addProperty(CLIENT_PREFIX, "halAlias", client.getHalAlias());
        }
        // Both names are required together; if the last name is blank, the first name has already
        // been put into the builder before the exception.
        if (clientSelector.isName()) {
            requireNotBlank(client.getFirstName(), CLIENT_PREFIX + "firstName");
            addProperty(CLIENT_PREFIX, "firstName", client.getFirstName());
            requireNotBlank(client.getLastName(), CLIENT_PREFIX + "lastName");
            addProperty(CLIENT_PREFIX, "lastName", client.getLastName());
        }
        if (clientSelector.isPersonalDocument()) {
            requireNonNull(client.getPersonalDocument(), "client.personalDocument");
            addPersonalDocumentFields(client.getPersonalDocument());
        }
        if (clientSelector.isTaxNumber()) {
            requireNotBlank(client.getTaxNumber(), CLIENT_PREFIX + "taxNumber");
            addProperty(CLIENT_PREFIX, "taxNumber", client.getTaxNumber());
        }
        if (clientSelector.isPersonalIdentificationNumber()) {
            requireNotBlank(client.getPersonalIdentificationNumber(), CLIENT_PREFIX + "personalIdentificationNumber");
            addProperty(CLIENT_PREFIX, "personalIdentificationNumber", client.getPersonalIdentificationNumber());
        }
    }

    /**
     * Each of the three contact parts is checked and added only when its own selector flag is set;
     * email and phone share the contact prefix, giving keys like "client.contact.email".
     */
    public final void addContactFields(final ContactSelector clientContactSelector, final ContactInfo clientContact) {
        //client.contact.deliveryAddress
        if (clientContactSelector.isDeliveryAddress()) {
            requireNonNull(clientContact.getDeliveryAddress(), "clientContact.deliveryAddress");
            addAddress(CLIENT_DELIVERY_ADDRESS_PREFIX, clientContact.getDeliveryAddress());
        }
        //client.contact.email
        if (clientContactSelector.isEmail()) {
            requireNotBlank(clientContact.getEmail(), "clientContact.email");
            addProperty(CLIENT_CONTACT_PREFIX, "email", clientContact.getEmail());
        }
        //client.contact.mobilePhone
        if (clientContactSelector.isMobilePhone()) {
            requireNotBlank(clientContact.getMobilePhone(), "clientContact.mobilePhone");
            addProperty(CLIENT_CONTACT_PREFIX, "mobilePhone", clientContact.getMobilePhone());
        }
    }

    /**
     * The document's fields are not checked one by one: any null or empty value, including a
     * missing validTo, is dropped by PropertiesBuilder.put instead of failing.
     */
    public final void addPersonalDocumentFields(final PersonalDocument personalDocument) {
        addProperty(CLIENT_PERSONAL_DOCUMENT_PREFIX, "type", personalDocument.getType());
        addProperty(CLIENT_PERSONAL_DOCUMENT_PREFIX, "docNumber", personalDocument.getDocNumber());
        addProperty(CLIENT_PERSONAL_DOCUMENT_PREFIX, "issuer", personalDocument.getIssuer());
        addProperty(CLIENT_PERSONAL_DOCUMENT_PREFIX, "validTo", personalDocument.getValidTo() != null ? personalDocument.getValidTo().toString() : null);
    }

}
