/*
 * Stands in for the token provider's and the backend's cryptography: OCRA-1:HOTP-SHA1-6:QN08-T30S
 * (RFC 6287) verification with the question taken from to-be-signed bytes as the README (token core stand-in) gives it,
 * HMAC-signed JWTs, and the provisioning crypto (RSA-unwrapped AES key, AES/GCM secret).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    static final String SUITE = "OCRA-1:HOTP-SHA1-6:QN08-T30S";
    /** The question of an OTP made with no data to sign (otp/activate, otp/verify): the empty question. */
    static final String NO_QUESTION = "00000000";
    static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {}

    /** SHA-256 of the TBS bytes, first 4 bytes as an unsigned int, mod 10^8, eight digits. */
    static String question(byte[] tbs) {
        long n = ByteBuffer.wrap(sha256(tbs), 0, 4).getInt() & 0xFFFFFFFFL;
        return String.format("%08d", n % 100_000_000L);
    }

    static String ocra(byte[] secret, String question, long timeStep) {
        StringBuilder q = new StringBuilder(new BigInteger(question).toString(16));
        while (q.length() < 256) q.append('0');
        byte[] suite = SUITE.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer msg = ByteBuffer.allocate(suite.length + 1 + 128 + 8);
        msg.put(suite).put((byte) 0).put(HexFormat.of().parseHex(q)).putLong(timeStep);
        byte[] h = hmac("HmacSHA1", secret, msg.array());
        int off = h[h.length - 1] & 0xf;
        int bin = (h[off] & 0x7f) << 24 | (h[off + 1] & 0xff) << 16 | (h[off + 2] & 0xff) << 8 | h[off + 3] & 0xff;
        return String.format("%06d", bin % 1_000_000);
    }

    /** True when the OTP is the OCRA value of one of the time steps now-window..now+window. */
    static boolean verifyOtp(byte[] secret, String question, String otp, int window) {
        if (otp == null) return false;
        long now = System.currentTimeMillis() / 1000 / 30;
        for (long t = now - window; t <= now + window; t++) {
            if (MessageDigest.isEqual(ocra(secret, question, t).getBytes(), otp.getBytes())) return true;
        }
        return false;
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(String algorithm, byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    /** Unwraps the client's AES key (RSA/ECB/PKCS1Padding) and encrypts the secret under it (AES/GCM). */
    static String[] provision(PrivateKey key, String wrappedKeyB64, byte[] secret) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(wrappedKeyB64));
        if (aesKey.length != 32) throw new GeneralSecurityException("AES key must be 32 bytes");
        byte[] iv = randomBytes(12);
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        Base64.Encoder b64 = Base64.getEncoder();
        return new String[] {b64.encodeToString(iv), b64.encodeToString(gcm.doFinal(secret))};
    }

    static PrivateKey privateKey(String pkcs8B64) throws GeneralSecurityException {
        byte[] der = Base64.getMimeDecoder().decode(pkcs8B64);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** HS256 JWTs: issue with subject, role and expiry; verify signature and expiry. */
    static final class Jwt {
        private final byte[] key;
        private final long ttlSeconds;
        private final Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();

        Jwt(byte[] key, long ttlSeconds) {
            this.key = key;
            this.ttlSeconds = ttlSeconds;
        }

        String issue(String subject, String role) {
            long now = System.currentTimeMillis() / 1000;
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", subject);
            claims.addProperty("role", role);
            claims.addProperty("iat", now);
            claims.addProperty("exp", now + ttlSeconds);
            String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String body = enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
            return head + "." + body + "." + sign(head + "." + body);
        }

        /** The claims of a token this server signed and that has not expired, else null. */
        JsonObject verify(String token) {
            String[] parts = token.split("\\.");
            if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(), parts[2].getBytes())) return null;
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        private String sign(String data) {
            return enc.encodeToString(hmac("HmacSHA256", key, data.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
