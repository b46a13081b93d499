package brarovik.adapter;

import java.lang.reflect.Type;

import brarovik.auth3.RequestFactory;
import brarovik.jq.f;
import brarovik.jq.p;
import brarovik.jq.u;
import brarovik.jq.w;

/**
 * Serializer for {@link RequestFactory.Options}s to boolean representation.
 */
public class StatusSerializer implements p {

    public static int fileImpl;
    public static int counter = 1;

    @Override
    public u a(Object src, Type typeOfSrc, f context) {
        int i = counter;
        int i5 = (i & 116) + (i | 116) - 1;
        fileImpl = i5 % 128;
        int i6 = i5 % 2;
        RequestFactory.Options options = (RequestFactory.Options) src;
        if (i6 != 0) {
            serializeStatus(options, typeOfSrc, context);
            throw null;
        }
        u element = serializeStatus(options, typeOfSrc, context);
        int i8 = counter;
        int i9 = i8 & 17;
        int i10 = i8 | 17;
        int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
        fileImpl = i11 % 128;
        if (i11 % 2 != 0) {
            int i12 = 3 / 0;
        }
        return element;
    }

    public u serializeStatus(RequestFactory.Options src, Type typeOfSrc, f context) {
        return new w(src == RequestFactory.Options.ENABLED);
    }

}
