package brarovik.asn1;

/** Anything that can be given as an ASN.1 object. */
public interface AsnElement {
    AsnObject toAsnObject();
}
