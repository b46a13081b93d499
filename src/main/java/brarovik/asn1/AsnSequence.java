/*
 * Encodes an ordered list of elements as a sequence: a 48 tag byte when constructed, then a
 * length, then each element's encoding written through a sub-stream of the sink. The content
 * length is the sum of each element's encodable form's length. It is kept in cachedLength, so
 * encodeTo, encodedLength and computeLength share one value that the shown code never clears once
 * set.
 */
package brarovik.asn1;

import java.io.IOException;

public class AsnSequence extends AsnSequenceBase {
    /**
     * Sum of the element encodings' lengths, or -1 until first computed.
     */
    public int cachedLength = -1;

    @Override
    public void encodeTo(AsnOutput sink, boolean isConstructed) throws IOException {
        if (isConstructed) {
            sink.writeByte(48);
        }
        AsnOutput innerSink = sink.subStream();
        int numComponents = this.elements.length;
        // With a cached length or more than 16 elements, elements are converted again while
        // writing rather than held in an array. The other path converts each element once and uses
        // that object for both the length and the output.
        if (this.cachedLength >= 0 || numComponents > 16) {
            sink.writeLength(computeLength());
            for (int i = 0; i < numComponents; i++) {
                innerSink.writeObject(this.elements[i].toAsnObject(), true);
            }
            return;
        }
        AsnObject[] components = new AsnObject[numComponents];
        int contentLen = 0;
        for (int i2 = 0; i2 < numComponents; i2++) {
            components[i2] = this.elements[i2].toAsnObject().asEncodable();
            contentLen += components[i2].encodedLength();
        }
        this.cachedLength = contentLen;
        sink.writeLength(contentLen);
        for (int i3 = 0; i3 < numComponents; i3++) {
            innerSink.writeObject(components[i3], true);
        }
    }

    @Override
    public int encodedLength() throws IOException {
        int contentLen = computeLength();
        // One tag byte plus the length field plus the content, e.g. 10 content bytes with a length
        // field of size s give s + 11.
        return LengthCodec.sizeOf(contentLen) + 1 + contentLen;
    }

    public final int computeLength() throws IOException {
        if (this.cachedLength < 0) {
            int len = 0;
            for (int i = 0; i < this.elements.length; i++) {
                len += this.elements[i].toAsnObject().asEncodable().encodedLength();
            }
            this.cachedLength = len;
        }
        return this.cachedLength;
    }

    @Override
    public AsnObject asEncodable() {
        return this;
    }

    public AsnSequence() {
    }

    public AsnSequence(AsnVector copyFrom) {
        super(copyFrom);
    }

    public AsnSequence(AsnElement[] elements, boolean immutable) {
        super(elements, immutable);
    }
}
