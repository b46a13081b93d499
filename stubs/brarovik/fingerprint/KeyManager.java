/*
 * Stands in for the closed token library's brarovik.fingerprint.KeyManager: the key that protects the
 * fingerprint PIN store. The library keeps it in the platform key store; the stand-in has none, so
 * the key is 32 random bytes handed back as key data for the caller to store, and loaded from it.
 * Both key kinds (CTYPE_S, CTYPE_A) encrypt with AES/GCM under that key.
 */
package brarovik.fingerprint;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import brarovik.base.ApiException;
import brarovik.network.NetworkException;
import util.android.security.types.CipherTypes;

public final class KeyManager {

    private static final KeyManager INSTANCE = new KeyManager();
    private static final int CREATE = 1;

    private final SecureRandom random = new SecureRandom();
    private String alias;
    private byte[] key;

    private KeyManager() {
    }

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isKeyValid(String alias) {
        return key != null && alias != null && alias.equals(this.alias);
    }

    public synchronized void createKey(String alias) {
        this.alias = alias;
        this.key = null;
    }

    /** With mode 1 makes the key and returns its data; else loads the key from the data. */
    public synchronized byte[] initKey(Context context, int mode, String alias, byte[] keyData)
            throws ApiException, NetworkException {
        this.alias = alias;
        if (mode == CREATE) {
            key = new byte[32];
            random.nextBytes(key);
        } else {
            if (keyData == null || keyData.length != 32) {
                throw new ApiException("No key data for " + alias);
            }
            key = keyData.clone();
        }
        return key.clone();
    }

    public void prepare(Context context, int mode) {
    }

    public synchronized byte[] encrypt(byte[] data, CipherTypes.Type type) throws ApiException, NetworkException {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        byte[] sealed = gcm(Cipher.ENCRYPT_MODE, iv, data);
        return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
    }

    public synchronized byte[] decrypt(byte[] data, CipherTypes.Type type) throws ApiException, NetworkException {
        if (data == null || data.length < 12) {
            throw new ApiException("Nothing to decrypt");
        }
        return gcm(Cipher.DECRYPT_MODE, Arrays.copyOf(data, 12), Arrays.copyOfRange(data, 12, data.length));
    }

    public synchronized void deleteKey(String alias) {
        if (alias != null && alias.equals(this.alias)) {
            reset();
        }
    }

    public synchronized void reset() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
        }
        key = null;
        alias = null;
    }

    private byte[] gcm(int mode, byte[] iv, byte[] data) throws ApiException {
        if (key == null) {
            throw new ApiException("No key");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new ApiException("Key operation failed: " + e.getMessage());
        }
    }
}
