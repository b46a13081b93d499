package brarovik.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.BigIntegers;

/**
 * Verifies signatures against the key parameters given to {@link #init}.
 */
public class BlindSignatureVerifier {

    public final BlindingPolicy policy = new NoBlinding();

    public DSAKeyParameters keyParameters;
    public SecureRandom random;

    /**
     * For signing, a ParametersWithRandom wrapper supplies both the key and a random source; a bare key
     * leaves the random source null. verifySignature casts keyParameters to DSAPublicKeyParameters.
     */
    public void init(boolean forSigning, CipherParameters param) {

        SecureRandom sr = null;
        if (forSigning) {
            if (param instanceof ParametersWithRandom) {
                ParametersWithRandom k = (ParametersWithRandom) param;
                this.keyParameters = (DSAPrivateKeyParameters) k.getParameters();
                sr = k.getRandom();
            } else {
                this.keyParameters = (DSAPrivateKeyParameters) param;
            }
        } else {
            this.keyParameters = (DSAPublicKeyParameters) param;
        }
        // A random source is prepared only for signing while blinding is enabled; otherwise random
        // stays null.
        this.random = prepareRandom(forSigning && !policy.isDisabled(), sr);
    }


    public SecureRandom prepareRandom(
            boolean needed,
            SecureRandom provided) {

        return needed ? CryptoServicesRegistrar.getSecureRandom(provided) : null;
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
        DSAParameters pubKey = keyParameters.getParameters();
        BigInteger modulus = pubKey.getQ();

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

        BigInteger rDash = BigIntegers.modOddInverse(modulus, blindingFactor);

        BigInteger v = msg.multiply(rDash).mod(modulus);

        BigInteger z = blindedSignature.multiply(rDash).mod(modulus);

        BigInteger q = pubKey.getP();

        BigInteger g = pubKey.getG();

        BigInteger phi = g.modPow(v, q);

        BigInteger theta = ((DSAPublicKeyParameters) keyParameters).getY().modPow(z, q);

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
