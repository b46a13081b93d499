/*
 * Parses DER SubjectPublicKeyInfo bytes, reads the RSA modulus and public exponent from the key
 * inside, and wraps them as a KeyParams marked not private.
 */
package brarovik.factory;

import java.io.IOException;

import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import brarovik.crypto2.FlaggedBase;
import brarovik.crypto2.KeyParams;

/** Reads an RSA public key (DER SubjectPublicKeyInfo) into the KeyParams RsaDecryptor takes. */
public final class PublicKeyFactory {

    private PublicKeyFactory() {
    }

    public static FlaggedBase createKey(byte[] keyInfo) throws IOException {
        // Key bytes that are not valid DER can raise the IOException this method declares.
        RSAPublicKey key = RSAPublicKey.getInstance(SubjectPublicKeyInfo.getInstance(keyInfo).parsePublicKey());
        // false marks the key as public.
        return new KeyParams(false, key.getModulus(), key.getPublicExponent());
    }
}
