/*
 * Part of the token core stand-in (closed token library): OCRA, RFC 6287, for suites
 * OCRA-1:HOTP-SHA1|SHA256|SHA512-d:[C-]QNxx[-Tn{S|M|H}] (numeric question, optional counter and
 * time step): HMAC over suite || 0x00 || [C] || Q (hex of the number, padded to 128 bytes) || [T],
 * then dynamic truncation to d digits.
 */
package brarovik.oath;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Ocra {

    private Ocra() {
    }

    /** The time step of a suite with a T input for a moment in milliseconds; -1 when it has none. */
    public static long timeStep(String suite, long millis) {
        String dataInput = suite.split(":")[2];
        for (String part : dataInput.split("-")) {
            if (part.startsWith("T")) {
                long unit = part.endsWith("S") ? 1 : part.endsWith("M") ? 60 : 3600;
                return millis / 1000 / (Long.parseLong(part.substring(1, part.length() - 1)) * unit);
            }
        }
        return -1;
    }

    public static String generate(String suite, byte[] key, long counter, String question, long timeStep)
            throws GeneralSecurityException {
        String[] parts = suite.split(":");
        String[] crypto = parts[1].split("-");
        int digits = Integer.parseInt(crypto[2]);
        String hmac = "Hmac" + crypto[1];
        byte[] suiteBytes = parts[0].concat(":").concat(parts[1]).concat(":").concat(parts[2])
                .getBytes(StandardCharsets.US_ASCII);
        ByteBuffer message = ByteBuffer.allocate(suiteBytes.length + 1 + 8 + 128 + 8);
        message.put(suiteBytes).put((byte) 0);
        for (String input : parts[2].split("-")) {
            if (input.equals("C")) {
                message.putLong(counter);
            } else if (input.startsWith("QN")) {
                message.put(numericQuestion(question));
            } else if (input.startsWith("T")) {
                message.putLong(timeStep);
            } else {
                throw new GeneralSecurityException("OCRA data input not supported: " + input);
            }
        }
        Mac mac = Mac.getInstance(hmac);
        mac.init(new SecretKeySpec(key, hmac));
        mac.update(message.array(), 0, message.position());
        byte[] h = mac.doFinal();
        int offset = h[h.length - 1] & 0xf;
        int binary = (h[offset] & 0x7f) << 24 | (h[offset + 1] & 0xff) << 16 | (h[offset + 2] & 0xff) << 8
                | h[offset + 3] & 0xff;
        return String.format(Locale.ROOT, "%0" + digits + "d", binary % BigInteger.TEN.pow(digits).intValue());
    }

    private static byte[] numericQuestion(String question) {
        StringBuilder hex = new StringBuilder(new BigInteger(question).toString(16));
        if (hex.length() % 2 != 0) {
            hex.append('0');
        }
        byte[] q = new byte[128];
        for (int i = 0; i < hex.length(); i += 2) {
            q[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return q;
    }
}
