package brarovik.codec;

import brarovik.impl.Element;
import brarovik.protocol.Classifier;

/** Base of the decoder descriptors: a code, a name, a kind and the range of values it takes, in a context. */
public abstract class BaseDecoder implements Classifier {
    public final int code;
    public final String name;
    public final int kind;
    public final int lower;
    public final int upper;
    public final Element.Context context;

    public BaseDecoder(int code, String name, int kind, int lower, int upper, Element.Context context) {
        this.code = code;
        this.name = name;
        this.kind = kind;
        this.lower = lower;
        this.upper = upper;
        this.context = context;
    }

    public String describe() {
        return name;
    }
}
