/*
 * Stands in for the closed token library's brarovik.oath.KeyToken: an OCRA token held by the token
 * store (the README (token core stand-in), secret storage). Its 20-byte secret is kept encrypted with AES/CTR/NoPadding
 * under a key derived from a password (PBKDF2WithHmacSHA256, random salt, 10000 iterations), with
 * no tag, so a wrong PIN opens a wrong secret and no PIN is checked offline. From provisioning
 * until the first PIN is used (the activation code) the password is the app's fingerprint; the first
 * PIN then seals it (activation). A PIN bound to a biometric auth mode is kept under a random key
 * stored beside it: the stand-in has no hardware key store.
 */
package brarovik.oath;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import brarovik.auth.AuthMode;
import brarovik.auth.AuthRequest;
import brarovik.auth.CipherRequest;
import brarovik.bioauth.EncryptedPin;
import brarovik.crypto5.SecureKey;
import brarovik.data.Subject;
import brarovik.keys.KeyException;

public class KeyToken extends SecureKey implements AuthRequest {

    /** The question of an OTP made with no data to sign. */
    static final String NO_QUESTION = "00000000";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int ITERATIONS = 10000;
    private static final String ACTIVE = "active";
    private static final String PENDING = "pending";

    private final SharedPreferences prefs;
    private final char[] appFingerprint;

    private KeyToken(String alias, SharedPreferences prefs, char[] appFingerprint) {
        super(alias);
        this.prefs = prefs;
        this.appFingerprint = appFingerprint;
    }

    /** Stores a newly provisioned secret under the alias, sealed by the app fingerprint until the first PIN. */
    public static KeyToken create(String alias, SharedPreferences prefs, char[] appFingerprint, byte[] secret)
            throws KeyException {
        KeyToken token = new KeyToken(alias, prefs, appFingerprint);
        SharedPreferences.Editor editor = prefs.edit().putString(alias + ".app", digest(appFingerprint));
        token.seal(editor, secret, appFingerprint).putString(alias + ".state", PENDING).commit();
        return token;
    }

    /** The token stored under the alias for this app, or null when there is none. */
    public static KeyToken load(String alias, SharedPreferences prefs, char[] appFingerprint) throws KeyException {
        String app = prefs.getString(alias + ".app", null);
        if (app == null || !app.equals(digest(appFingerprint))) {
            return null;
        }
        return new KeyToken(alias, prefs, appFingerprint);
    }

    public static void remove(String alias, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(alias + ".")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    @Override
    public String getKeyAlias() {
        return getAlias();
    }

    public boolean isActive() {
        return ACTIVE.equals(prefs.getString(getAlias() + ".state", null));
    }

    /** Seals the provisioned secret under the first PIN. */
    public synchronized void activate(CipherRequest pin) throws KeyException {
        if (isActive()) {
            return;
        }
        byte[] secret = open(appFingerprint);
        char[] chars = reveal(pin);
        try {
            seal(prefs.edit(), secret, chars).putString(getAlias() + ".state", ACTIVE).commit();
        } finally {
            Arrays.fill(secret, (byte) 0);
            Arrays.fill(chars, '\0');
        }
    }

    /** Re-encrypts the secret as opened by the current PIN under the new PIN. */
    public synchronized void replace(CipherRequest currentPin, CipherRequest newPin) throws KeyException {
        activate(currentPin);
        char[] current = reveal(currentPin);
        char[] next = reveal(newPin);
        byte[] secret = open(current);
        try {
            seal(prefs.edit(), secret, next).commit();
        } finally {
            Arrays.fill(secret, (byte) 0);
            Arrays.fill(current, '\0');
            Arrays.fill(next, '\0');
        }
    }

    /** The OCRA value of the question now, from the secret as the PIN opens it. */
    synchronized String otp(CipherRequest pin, Algorithm algorithm, String question) throws KeyException {
        char[] chars = reveal(pin);
        if (algorithm.getPinLength() > 0 && chars.length != algorithm.getPinLength()) {
            Arrays.fill(chars, '\0');
            throw new KeyException("The PIN must have " + algorithm.getPinLength() + " digits");
        }
        activate(pin);
        byte[] secret = open(chars);
        try {
            String suite = algorithm.suiteName();
            String otp = Ocra.generate(suite, secret, 0, question, Ocra.timeStep(suite, System.currentTimeMillis()));
            if (otp.length() != algorithm.getDigits()) {
                throw new KeyException("The suite " + suite + " does not give " + algorithm.getDigits() + " digits");
            }
            return otp;
        } catch (GeneralSecurityException e) {
            throw new KeyException("OTP computation failed", e);
        } finally {
            Arrays.fill(secret, (byte) 0);
            Arrays.fill(chars, '\0');
        }
    }

    public boolean isBound(AuthMode mode) {
        return prefs.contains(boundKey(mode));
    }

    /** Keeps the PIN for unlocking the token with the auth mode. */
    public synchronized void bind(AuthMode mode, CipherRequest pin) throws KeyException {
        char[] chars = reveal(pin);
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] plain = Arrays.copyOf(encoded.array(), encoded.limit());
        Arrays.fill(encoded.array(), (byte) 0);
        byte[] key = random(32);
        byte[] iv = random(16);
        try {
            byte[] sealed = ctr(Cipher.ENCRYPT_MODE, key.clone(), iv, plain);
            prefs.edit().putString(boundKey(mode), b64(key) + ":" + b64(iv) + ":" + b64(sealed)).commit();
        } finally {
            Arrays.fill(chars, '\0');
            Arrays.fill(plain, (byte) 0);
        }
    }

    public void unbind(AuthMode mode) {
        prefs.edit().remove(boundKey(mode)).commit();
    }

    /** The PIN bound to the auth mode, once the mode (e.g. a recognised fingerprint) has unlocked it. */
    public synchronized EncryptedPin unlock(AuthMode mode) throws KeyException {
        String bound = prefs.getString(boundKey(mode), null);
        if (bound == null) {
            throw new KeyException("The token is not bound to " + mode.getClass().getSimpleName());
        }
        String[] parts = bound.split(":");
        byte[] plain = ctr(Cipher.DECRYPT_MODE, unb64(parts[0]), unb64(parts[1]), unb64(parts[2]));
        char[] chars = new String(plain, StandardCharsets.UTF_8).toCharArray();
        try {
            return new EncryptedPin(chars);
        } finally {
            Arrays.fill(plain, (byte) 0);
            Arrays.fill(chars, '\0');
        }
    }

    /** A secret string made from an OTP, released by the caller. */
    static Subject subject(String otp) {
        return new brarovik.base.Client.Logger().subject(otp);
    }

    private String boundKey(AuthMode mode) {
        return getAlias() + ".bound." + mode.getClass().getName();
    }

    private SharedPreferences.Editor seal(SharedPreferences.Editor editor, byte[] secret, char[] password)
            throws KeyException {
        byte[] salt = random(16);
        byte[] iv = random(16);
        byte[] key = derive(password, salt);
        String alias = getAlias();
        return editor.putString(alias + ".salt", b64(salt)).putString(alias + ".iv", b64(iv))
                .putString(alias + ".secret", b64(ctr(Cipher.ENCRYPT_MODE, key, iv, secret)));
    }

    private byte[] open(char[] password) throws KeyException {
        String alias = getAlias();
        String salt = prefs.getString(alias + ".salt", null);
        if (salt == null) {
            throw new KeyException("No token secret under " + alias);
        }
        byte[] key = derive(password, unb64(salt));
        return ctr(Cipher.DECRYPT_MODE, key, unb64(prefs.getString(alias + ".iv", "")),
                unb64(prefs.getString(alias + ".secret", "")));
    }

    private static char[] reveal(CipherRequest request) throws KeyException {
        if (!(request instanceof EncryptedPin)) {
            throw new KeyException("No PIN given");
        }
        return ((EncryptedPin) request).reveal();
    }

    private static byte[] derive(char[] password, byte[] salt) throws KeyException {
        try {
            PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, 256);
            try {
                return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            } finally {
                spec.clearPassword();
            }
        } catch (GeneralSecurityException e) {
            throw new KeyException("Key derivation failed", e);
        }
    }

    private static byte[] ctr(int mode, byte[] key, byte[] iv, byte[] data) throws KeyException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new KeyException("Token secret encryption failed", e);
        } finally {
            Arrays.fill(key, (byte) 0);
        }
    }

    private static String digest(char[] value) throws KeyException {
        try {
            ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(value));
            byte[] data = Arrays.copyOf(encoded.array(), encoded.limit());
            return b64(java.security.MessageDigest.getInstance("SHA-256").digest(data));
        } catch (GeneralSecurityException e) {
            throw new KeyException("Digest failed", e);
        }
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String b64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] unb64(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
