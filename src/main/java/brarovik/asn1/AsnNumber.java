/*
 * Encodes a BigInteger as a DER INTEGER (tag 2) whose contents are its minimal two's-complement
 * bytes.
 */
package brarovik.asn1;

import java.io.IOException;
import java.math.BigInteger;

/** An ASN.1 INTEGER. */
public class AsnNumber extends AsnObject {
    public final BigInteger value;

    public AsnNumber(BigInteger value) {
        this.value = value;
    }

    @Override
    public void encodeTo(AsnOutput sink, boolean withTag) throws IOException {
        sink.writeTagged(withTag, 0, 2, value.toByteArray());
    }

    @Override
    public int encodedLength() throws IOException {
        // For 255, toByteArray gives 00 FF, so the total is 1 + 1 + 2 = 4.
        int length = value.toByteArray().length;
        return 1 + LengthCodec.sizeOf(length) + length;
    }
}
