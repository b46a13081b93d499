package brarovik.auth8;

import brarovik.strings.ByteUtils;

/**
 * Holds a response's status code, message, payload and length.
 */
public class Response2 {

    public static int lastIndex;
    public static int seed = 1;

    /**
     * response status code
     */
    public int statusCode;

    /**
     * optional message
     */
    public String message;

    /**
     * raw response bytes
     */
    public byte[] payload;

    /**
     * payload length
     */
    public int length;

    /**
     * @param statusCode response status code
     * @param message    optional message
     * @param payload    raw response bytes
     * @param length     payload length
     */
    public Response2(final int statusCode,
                     final String message,
                     final byte[] payload,
                     final int length) {
        this.statusCode = statusCode;
        this.message = message;
        this.payload = payload;
        this.length = length;
    }

    /**
     * Zeroises payload bytes in memory and resets the message and status code.
     */
    public void clear() {
        int current = seed;
        int sum = (current & 0x3e) + (current | 0x3e);
        int mixed = ~sum + (sum << 1);
        lastIndex = mixed % 128;

        ByteUtils.wipe(this.payload);
        this.message = null;
        this.statusCode = -1;

        int index = lastIndex;
        int masked = index & 0x51;
        int next = ((index ^ 0x51 | masked) << 1) - ((index | 0x51) & ~masked);
        seed = next % 128;
    }

    /**
     * @return the payload length
     */
    public int getLength() {
        int index = lastIndex;
        int masked = index & 0x19;
        int doubled = (index ^ 0x19 | masked) << 1;
        int negated = -(~masked & (index | 0x19));
        int sum = (doubled & negated) + (doubled | negated);
        seed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        int dre = this.length;
        int low = index & 0x21;
        int high = index ^ 0x21 | low;
        int next = (low & high) + (high | low);
        seed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return dre;
    }

    /**
     * @return the payload bytes
     */
    public byte[] getPayload() {
        int index = lastIndex;
        int masked = index & 0x3b;
        int sum = masked + (index ^ 0x3b | masked);
        seed = sum % 128;
        int parity = sum % 2;
        byte[] payload1 = this.payload;
        if (parity == 0) {
            int tmp = 53 / 0;
        }
        return payload1;
    }
}
