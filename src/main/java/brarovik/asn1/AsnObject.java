package brarovik.asn1;

import java.io.IOException;

/** An ASN.1 object that writes its own DER encoding. */
public abstract class AsnObject implements AsnElement {
    public abstract void encodeTo(AsnOutput sink, boolean withTag) throws IOException;

    /** Length of the whole encoding: tag, length octets and content. */
    public abstract int encodedLength() throws IOException;

    public AsnObject asEncodable() {
        return this;
    }

    @Override
    public AsnObject toAsnObject() {
        return this;
    }
}
