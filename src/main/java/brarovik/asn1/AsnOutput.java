package brarovik.asn1;

import java.io.IOException;
import java.io.OutputStream;

/** Writes DER: tag bytes, length octets and objects. */
public class AsnOutput {
    public final OutputStream out;

    public AsnOutput(OutputStream out) {
        this.out = out;
    }

    public void writeByte(int b) throws IOException {
        out.write(b);
    }

    public void writeLength(int length) throws IOException {
        if (length < 128) {
            out.write(length);
            return;
        }
        int count = LengthCodec.sizeOf(length) - 1;
        out.write(0x80 | count);
        for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
            out.write(length >> shift);
        }
    }

    /** A tag (flags and number below 31) if withTag, then the length and the contents. */
    public void writeTagged(boolean withTag, int flags, int tagNo, byte[] contents) throws IOException {
        if (withTag) {
            out.write(flags | tagNo);
        }
        writeLength(contents.length);
        out.write(contents);
    }

    /** The stream the components of a constructed object are written to. */
    public AsnOutput subStream() {
        return this;
    }

    public void writeObject(AsnObject object, boolean withTag) throws IOException {
        object.encodeTo(this, withTag);
    }
}
