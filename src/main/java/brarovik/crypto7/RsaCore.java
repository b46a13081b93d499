package brarovik.crypto7;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import brarovik.crypto2.KeyParams;

/**
 * The RSA core RsaDecryptor blinds: input^exponent mod modulus under a KeyParams, with the
 * block sizes and byte conversions of a raw RSA engine (an encrypting block is one byte shorter
 * than the modulus, its output as long as the modulus; the other way round when decrypting).
 */
public class RsaCore {

    private KeyParams key;
    private boolean forEncryption;

    public void init(boolean forEncryption, CipherParameters params) {
        if (params instanceof ParametersWithRandom) {
            params = ((ParametersWithRandom) params).getParameters();
        }
        this.key = (KeyParams) params;
        this.forEncryption = forEncryption;
    }

    private int modulusBytes() {
        return (key.getModulus().bitLength() + 7) / 8;
    }

    public int getInputBlockSize() {
        return forEncryption ? modulusBytes() - 1 : modulusBytes();
    }

    public int getOutputBlockSize() {
        return forEncryption ? modulusBytes() : modulusBytes() - 1;
    }

    public BigInteger convertInput(byte[] in, int inOff, int inLen) {
        if (inLen > getInputBlockSize() + 1 || (inLen == getInputBlockSize() + 1 && !forEncryption)) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        byte[] block = new byte[inLen];
        System.arraycopy(in, inOff, block, 0, inLen);
        BigInteger result = new BigInteger(1, block);
        if (result.compareTo(key.getModulus()) >= 0) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        return result;
    }

    public BigInteger process(BigInteger input) {
        return input.modPow(key.getExponent(), key.getModulus());
    }

    public byte[] convertOutput(BigInteger result) {
        byte[] output = result.toByteArray();
        int size = getOutputBlockSize();
        int skip = output[0] == 0 && output.length > 1 ? 1 : 0;
        int length = output.length - skip;
        byte[] block = new byte[forEncryption ? Math.max(size, length) : length];
        System.arraycopy(output, skip, block, block.length - length, length);
        return block;
    }
}
