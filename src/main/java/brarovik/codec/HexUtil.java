package brarovik.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Hex and integer byte conversions. */
public final class HexUtil {

    private HexUtil() {
    }

    /** The bytes a hex string spells. */
    public static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The four bytes of the value, big-endian. */
    public static byte[] fromInt(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /** The UTF-8 bytes of the text. */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
