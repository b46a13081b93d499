/*
 * Stands in for the closed token library's brarovik.util.TbsEncoder: the OCRA question for
 * to-be-signed data (the README (token core stand-in)): SHA-256 of the bytes, the first four bytes big-endian as an
 * unsigned int, mod 10^8, eight digits.
 */
package brarovik.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class TbsEncoder {

    private TbsEncoder() {
    }

    public static String encode(byte[] tbs) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(tbs);
            long value = ByteBuffer.wrap(digest, 0, 4).getInt() & 0xFFFFFFFFL;
            return String.format(Locale.ROOT, "%08d", value % 100_000_000L);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
