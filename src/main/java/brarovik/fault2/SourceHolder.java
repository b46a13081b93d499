/*
 * A ShiftStringDecoder that passes its source's code, offset and detail up and keeps that source.
 */
package brarovik.fault2;

import brarovik.decoding.DecoderSource;

public class SourceHolder extends ShiftStringDecoder {
    public final DecoderSource source;

    public SourceHolder(DecoderSource source) {
        super(source.getCode(), source.getOffset(), source.getDetail());
        this.source = source;
    }
}
