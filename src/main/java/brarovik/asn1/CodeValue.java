/*
 * Encodes a dotted OBJECT IDENTIFIER under DER tag 6; contents() builds the base-128 arc bytes,
 * and both encodeTo and encodedLength rebuild them on every call.
 */
package brarovik.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/** An ASN.1 OBJECT IDENTIFIER given in dotted form. */
public class CodeValue extends AsnObject {
    public final String id;

    public CodeValue(String id) {
        this.id = id;
    }

    /** The arcs in base 128, the first two as 40 * first + second. */
    public byte[] contents() {
        String[] arcs = id.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < arcs.length; i++) {
            BigInteger arc = new BigInteger(arcs[i]);
            // The first arc is never written alone: it is folded into the second, so an id with a
            // single arc gives empty contents.
            if (i == 1) {
                arc = arc.add(BigInteger.valueOf(40L * Integer.parseInt(arcs[0])));
            }
            // An arc of 0 has bitLength 0 but still takes one byte. For 1.2.840 the first byte is
            // 40 * 1 + 2 = 42 (0x2A); 840 has 10 bits, so two groups give 0x86 0x48.
            int groups = Math.max(1, (arc.bitLength() + 6) / 7);
            for (int g = groups - 1; g >= 0; g--) {
                // Groups go out most significant first, and every byte but the last has its high
                // bit set.
                int septet = arc.shiftRight(7 * g).intValue() & 0x7f;
                out.write(g > 0 ? septet | 0x80 : septet);
            }
        }
        return out.toByteArray();
    }

    @Override
    public void encodeTo(AsnOutput sink, boolean withTag) throws IOException {
        sink.writeTagged(withTag, 0, 6, contents());
    }

    @Override
    public int encodedLength() throws IOException {
        int length = contents().length;
        return 1 + LengthCodec.sizeOf(length) + length;
    }
}
