/*
 * Stands in for the closed token library's brarovik.keystore.DefaultKeyStore: the token store.
 * signWith provisions a token from the token provider as the README (token core stand-in) gives it: POST
 * {url}provision {registrationId, keyId, wrappedKey (a fresh AES-256 key under the provider's RSA
 * key, RSA/ECB/PKCS1Padding), appFingerprint}; 200 gives {iv, secret} (AES/GCM), 403 a refused
 * registration code. Tokens are kept in the app's shared preferences (see KeyToken). Token
 * operations are refused on a compromised device when the root policy is EXIT.
 */
package brarovik.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import brarovik.auth.ContextProvider;
import brarovik.base.ApiException;
import brarovik.base.Client;
import brarovik.base.CodedException;
import brarovik.client.ClientException;
import brarovik.crypto5.SecureKey;
import brarovik.crypto5.SecureKeyStore;
import brarovik.idp.CredentialStoreFactory;
import brarovik.idp.IdpConfig;
import brarovik.keys.KeyException;
import brarovik.oath.KeyToken;
import brarovik.params.AuthParams;
import brarovik.request.Request2;
import brarovik.secure.ServiceException;
import brarovik.security.DeviceStatus;
import brarovik.security.RootPolicyException;
import brarovik.session.SessionRequest;
import brarovik.spec.OperationSpec;

public class DefaultKeyStore implements SecureKeyStore {

    private static final int FORBIDDEN = 403;
    private static final int SECRET_LENGTH = 20;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends SecureKey> T importKey(String alias, byte[] data) throws CodedException {
        checkRootPolicy();
        KeyToken token = alias == null ? null : KeyToken.load(alias, prefs(), chars(data));
        if (token == null) {
            throw new KeyException("No token under " + alias + " for this app");
        }
        return (T) token;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends SecureKey> T signWith(String alias, Request2 request, OperationSpec spec)
            throws ServiceException, CodedException {
        checkRootPolicy();
        SharedPreferences prefs = prefs();
        if (prefs.contains(alias + ".app")) {
            throw new ApiException("A token exists under " + alias);
        }
        AuthParams authParams = ((SessionRequest) spec).getAuthParams();
        byte[] aesKey = new byte[32];
        new SecureRandom().nextBytes(aesKey);
        byte[] secret = null;
        try {
            JSONObject body = new JSONObject()
                    .put("registrationId", request.getRequestId().toString())
                    .put("keyId", request.getKeyId())
                    .put("wrappedKey", b64(wrap(request, aesKey)))
                    .put("appFingerprint", b64(authParams.getData()));
            JSONObject answer = post(new URL(request.getEndpoint(), "provision"), request.getMethod().name(), body);
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new GCMParameterSpec(128, Base64.decode(answer.getString("iv"), Base64.NO_WRAP)));
            secret = gcm.doFinal(Base64.decode(answer.getString("secret"), Base64.NO_WRAP));
            if (secret.length != SECRET_LENGTH) {
                throw new ServiceException("The token provider sent a secret of " + secret.length + " bytes");
            }
            return (T) KeyToken.create(alias, prefs, chars(authParams.getData()), secret);
        } catch (GeneralSecurityException | JSONException e) {
            throw new ClientException("Provisioning failed", e);
        } catch (IOException e) {
            throw new ServiceException("The token provider cannot be reached", e);
        } finally {
            Arrays.fill(aesKey, (byte) 0);
            if (secret != null) {
                Arrays.fill(secret, (byte) 0);
            }
        }
    }

    @Override
    public void remove(String alias) {
        if (alias != null) {
            KeyToken.remove(alias, prefs());
        }
    }

    private static JSONObject post(URL url, String method, JSONObject body) throws IOException, ServiceException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status == FORBIDDEN) {
                throw new ServiceException("The token provider refused the registration code");
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ServiceException("The token provider answered " + status);
            }
            return new JSONObject(read(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static byte[] wrap(Request2 request, byte[] aesKey) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, request.getKeyModulus()), new BigInteger(1, request.getKeyExponent())));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, key);
        return rsa.doFinal(aesKey);
    }

    private static void checkRootPolicy() throws RootPolicyException {
        IdpConfig.RootPolicyMode mode = Client.isReady() ? Client.defaults().getIdpConfig().getRootPolicyMode()
                : IdpConfig.RootPolicyMode.EXIT;
        DeviceStatus status = Client.isReady() ? Client.defaults().getStore() : new DeviceStatus();
        if (mode == IdpConfig.RootPolicyMode.EXIT && status.getStatus() == DeviceStatus.Level.COMPROMISED) {
            throw new RootPolicyException("Token operations are refused on a compromised device");
        }
    }

    private static SharedPreferences prefs() {
        return ContextProvider.get().getContext()
                .getSharedPreferences(CredentialStoreFactory.create().getStoreName(), Context.MODE_PRIVATE);
    }

    private static char[] chars(byte[] data) {
        return new String(data, StandardCharsets.UTF_8).toCharArray();
    }

    private static String b64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // The members below are part of SecureKeyStore; the SDK calls none of them.

    @Override
    public SecureKey.KeyType getKeyType(String usage) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends SecureKey> T importKeyById(int id, byte[] data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends SecureKey> T getKey(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends SecureKey> T getKeyById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void signAsync(String alias, Request2 request, OperationSpec spec, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends SecureKey> T verifyWith(String alias, Request2 request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void verifyAsync(String alias, Request2 request, Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends SecureKey> T wrapKeyWith(String alias, Request2 request, SecureKey.KeyType keyType,
                                               OperationSpec spec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void wrapKeyAsync(String alias, Request2 request, SecureKey.KeyType keyType, OperationSpec spec,
                             Callback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T extends SecureKey> T unwrapKeyWith(String alias, Request2 request, SecureKey.KeyType keyType) {
        throw new UnsupportedOperationException();
    }
}
