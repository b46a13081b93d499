package brarovik.asn1;

import java.io.IOException;

/** A context-specific tagged object: explicit (the object whole, in a constructed tag) or implicit (the object's tag replaced). */
public class TaggedValue extends AsnObject {
    public final boolean explicit;
    public final int tagNo;
    public final AsnObject object;

    public TaggedValue(boolean explicit, int tagNo, AsnObject object) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.object = object;
    }

    @Override
    public void encodeTo(AsnOutput sink, boolean withTag) throws IOException {
        byte[] inner = object.getEncodedBytes();
        if (explicit) {
            sink.writeTagged(withTag, 0xa0, tagNo, inner);
            return;
        }
        // the inner tag gives way to this one; its constructed bit stays
        if (withTag) {
            sink.writeByte(0x80 | (inner[0] & 0x20) | tagNo);
        }
        sink.out.write(inner, 1, inner.length - 1);
    }

    @Override
    public int encodedLength() throws IOException {
        int length = object.encodedLength();
        return explicit ? 1 + LengthCodec.sizeOf(length) + length : length;
    }
}
