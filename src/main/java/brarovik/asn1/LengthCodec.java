package brarovik.asn1;

/** DER length octets. */
public final class LengthCodec {
    private LengthCodec() {
    }

    /** Number of octets the DER length field of the given content length takes. */
    public static int sizeOf(int length) {
        if (length < 128) {
            return 1;
        }
        int size = 1;
        for (int value = length; value != 0; value >>>= 8) {
            size++;
        }
        return size;
    }
}
