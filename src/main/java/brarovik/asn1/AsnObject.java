package brarovik.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** An ASN.1 object that writes its own DER encoding. */
public abstract class AsnObject implements AsnElement {
    public abstract void encodeTo(AsnOutput sink, boolean withTag) throws IOException;

    /** Length of the whole encoding: tag, length octets and content. */
    public abstract int encodedLength() throws IOException;

    /** The encoding of the whole object, tag included (this tree writes DER whatever encoding is named). */
    public byte[] encodeAs(String encoding) throws IOException {
        return getEncodedBytes();
    }

    public byte[] getEncodedBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new AsnOutput(bytes).writeObject(this, true);
        return bytes.toByteArray();
    }

    public AsnObject asEncodable() {
        return this;
    }

    @Override
    public AsnObject toAsnObject() {
        return this;
    }
}
