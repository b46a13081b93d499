package brarovik.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import brarovik.crypto2.e;
import brarovik.crypto2.j;
import brarovik.crypto2.m;
import brarovik.crypto2.w;
import brarovik.codec4.g;
import brarovik.tr.o;

/**
 * Verifies signatures against the key parameters given to {@link #init}.
 */
public class BlindSignatureVerifier {

    public final BlindingPolicy policy = new NoBlinding();

    public w keyParameters;
    public SecureRandom random;

    /**
     * For signing, a j wrapper supplies both the key (b) and a random source (a); a bare key
     * leaves the random source null. verifySignature casts keyParameters to brarovik.gs.o.
     */
    public void init(boolean forSigning, o param) {

        SecureRandom sr = null;
        if (forSigning) {
            if (param instanceof j) {
                j k = (j) param;
                this.keyParameters = (e) k.b();
                sr = k.a();
            } else {
                this.keyParameters = (e) param;
            }
        } else {
            this.keyParameters = (brarovik.gs.o) param;
        }
        // A random source is prepared only for signing while blinding is enabled; otherwise random
        // stays null.
        this.random = prepareRandom(forSigning && !policy.isDisabled(), sr);
    }


    public SecureRandom prepareRandom(
            boolean needed,
            SecureRandom provided) {

        return needed ? brarovik.tr.j.b(provided) : null;
    }


    /**
     * Verifies the signature on a message.
     *
     * @param message          input
     * @param blindedSignature the signature component compared against the computed value
     * @param blindingFactor   the signature component inverted modulo {@code modulus}
     * @return the verification status
     */
    public boolean verifySignature(byte[] message, BigInteger blindedSignature, BigInteger blindingFactor) {
        m pubKey = keyParameters.b();
        BigInteger modulus = pubKey.b();

        BigInteger msg = messageToInteger(modulus, message);

        // check for valid signature

        final BigInteger ZERO = BigInteger.valueOf(0);

        // Both components must lie strictly between 0 and modulus; anything else fails before the
        // inversion.
        if ((ZERO.compareTo(blindedSignature) >= 0) || (modulus.compareTo(blindedSignature) <= 0)) {
            return false;
        }

        if ((ZERO.compareTo(blindingFactor) >= 0) || (modulus.compareTo(blindingFactor) <= 0)) {
            return false;
        }

        // Uses the imported class g; keep this above the local variable g declared below, which
        // would shadow it.
        BigInteger rDash = g.k(modulus, blindingFactor);

        BigInteger v = msg.multiply(rDash).mod(modulus);

        BigInteger z = blindedSignature.multiply(rDash).mod(modulus);

        BigInteger q = pubKey.a();

        BigInteger g = pubKey.c();

        BigInteger phi = g.modPow(v, q);

        BigInteger theta = ((brarovik.gs.o) keyParameters).d().modPow(z, q);

        // Reduced mod q, then mod modulus, so it falls in the same range as blindedSignature.
        BigInteger s = phi.multiply(theta).mod(q).mod(modulus);

        return s.equals(blindedSignature);

    }

    /**
     * A message wider than modulus keeps only its leading bitLength/8 bytes: a 160-bit modulus and
     * a 32-byte message keep 20 bytes.
     */
    public final BigInteger messageToInteger(BigInteger modulus, byte[] message) {
        if (modulus.bitLength() >= message.length * 8) {
            return new BigInteger(1, message);
        } else {
            // Truncate message if message is greater than modulus bit length
            int len = modulus.bitLength() / 8;
            byte[] truncatedMsg = new byte[len];
            System.arraycopy(message, 0, truncatedMsg, 0, len);
            return new BigInteger(1, truncatedMsg);
        }
    }


}
