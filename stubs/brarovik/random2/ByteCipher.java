/* Stands in for the closed token library's brarovik.random2.ByteCipher: its keyed hash and its cipher (AES/CBC/PKCS5Padding). */
package brarovik.random2;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ByteCipher {

    private ByteCipher() {
    }

    /** The MAC named by the algorithm bytes, under the key, over the data. */
    public static byte[] process(byte[] algorithm, byte[] key, byte[] data) {
        try {
            String name = new String(algorithm, StandardCharsets.US_ASCII);
            Mac mac = Mac.getInstance(name);
            mac.init(new SecretKeySpec(key, name));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest named by the algorithm over data[offset, offset + length) (device2.KeyManager). */
    public static byte[] process(String algorithm, byte[] data, int offset, int length) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);
            digest.update(data, offset, length);
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv)
            throws BadPaddingException, IllegalBlockSizeException {
        return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv)
            throws BadPaddingException, IllegalBlockSizeException {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
