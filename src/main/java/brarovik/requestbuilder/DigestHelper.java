/*
 * Hashes text or bytes with SHA-256 and returns the digest as lowercase hex; hashString encodes to
 * UTF-8 and passes to hashBytes, which passes to toHex.
 */
package brarovik.requestbuilder;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

public final class DigestHelper {

    public static String hashBytes(final byte[] bytes) {
        // Empty input is refused, so each returned hash is 64 hex characters for the 32-byte
        // digest.
        if (bytes.length == 0) {
            throw new IllegalArgumentException("bytes is empty");
        }
        return toHex(DigestUtils.sha256(bytes));
    }

    public static String toHex(final byte[] hash) {
        if (hash.length == 0) {
            throw new IllegalArgumentException("hash is empty");
        }
        return Hex.encodeHexString(hash);
    }

    public static String hashString(final String string) {
        // Whitespace-only strings count as blank and are refused too.
        if (StringUtils.isBlank(string)) {
            throw new IllegalArgumentException("string is blank");
        }
        return hashBytes(string.getBytes(StandardCharsets.UTF_8));
    }

}
