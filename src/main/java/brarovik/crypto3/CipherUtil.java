/*
 * Two helpers: decrypt runs data through a BlockCipherEngine in a ChainingBlockCipher, wrapped in
 * a PaddedBufferedCipher with a Checksum and keyed by key and iv, and keeps only the bytes the
 * cipher reports writing; toBigInteger hashes a Body's content into a BigInteger through ModMath.
 * Both methods also set lastCode from this class's own counter.
 */
package brarovik.crypto3;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import brarovik.codec4.ModMath;
import brarovik.codec8.Checksum;
import brarovik.codec8.PaddedBufferedCipher;
import brarovik.crypto2.IvParameters;
import brarovik.crypto2.KeyParameters;
import brarovik.engines.BlockCipherEngine;
import brarovik.errors.CipherDataException;
import brarovik.model.Body;
import brarovik.modes.ChainingBlockCipher;
import brarovik.strings.ByteUtils;

public class CipherUtil {
    // Control-flow state counters
    public static int counter = 1;
    public static int lastCode;

    public static byte[] decrypt(byte[] data, byte[] iv, byte[] key) throws GeneralSecurityException, CipherDataException {
        ByteUtils.checkNotNull(data, iv, key);
        BlockCipherEngine engine = new BlockCipherEngine();
        PaddedBufferedCipher cipher = new PaddedBufferedCipher(new ChainingBlockCipher(engine), new Checksum());
        cipher.init(false, new IvParameters(new KeyParameters(key), iv));
        // The buffer is sized by getOutputSize, but the result is cut to the counts returned by
        // processBytes and doFinal, so any unused tail is dropped.
        byte[] output = new byte[cipher.getOutputSize(data.length)];
        int processed = cipher.processBytes(data, 0, data.length, output, 0);
        // finalPlusOne = doFinal result + 1
        int finalPlusOne = -~cipher.doFinal(output, processed);
        // length = processed + doFinal result
        byte[] result = ByteUtils.copyOfRange(output, 0, (processed & finalPlusOne) + (processed | finalPlusOne) - 1);
        // next = counter + 0x73
        int current = counter;
        int doubled = (current ^ 0x73 | current & 0x73) << 1;
        int negated = -(~current & 0x73 | current & ~0x73);
        int next = (doubled & negated) + (negated | doubled);
        lastCode = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Both branches check body and hash its content identically, so the result does not depend on
     * the parity of next; only lastCode changes as a side effect.
     */
    public static BigInteger toBigInteger(Body body) throws NoSuchAlgorithmException {
        // next = counter + 0x21
        int current = counter;
        int common = current & 0x21;
        int either = current | 0x21;
        int next = ((common | either) << 1) - (either ^ common);
        lastCode = next % 128;
        BigInteger integer;
        if (next % 2 != 0) {
            ByteUtils.checkNotNull(body);
            integer = ModMath.hashToInteger(body.getContent());
        } else {
            ByteUtils.checkNotNull(body);
            integer = ModMath.hashToInteger(body.getContent());
        }
        return integer;
    }
}
