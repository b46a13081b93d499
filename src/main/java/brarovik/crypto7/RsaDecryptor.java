/*
 * Implements Bouncy Castle's AsymmetricBlockCipher by delegating block sizes, key setup,
 * conversions and the modular operation to an RsaCore engine, with an optional blinding step
 * around that operation. init must run before processBlock. It records the key parameters and, for
 * CurveParams keys, a SecureRandom that processBlock uses to draw the blinding factor.
 * decodeString rebuilds strings from a static character table under a shared lock. The static
 * counters state and decode_mode are advanced by many calls and are shared by all instances.
 */
package brarovik.crypto7;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.BigIntegers;

import brarovik.crypto2.CurveParams;
import brarovik.crypto2.KeyParams;

import util.text.codec.state.AuthState;

public class RsaDecryptor implements AsymmetricBlockCipher {
    public static char[] charTable;
    public static int decode_mode;
    public static final BigInteger ONE;
    public static int state;
    public KeyParams keyParams;
    public SecureRandom random;
    public RsaCore engine = new RsaCore();

    static {
        state = 1;
        resetTable();
        ONE = BigInteger.valueOf(1L);
        int i = decode_mode + 3;
        state = i % 128;
        int i2 = i % 2;
    }

    /**
     * iArr needs at least four entries: offset, length, an amount subtracted from every char, and
     * a rotation. A non-null input needs at least length bytes. Any failure, including index
     * errors, is rethrown through rethrowUnchecked.
     */
    public static String decodeString(boolean z, int[] iArr, String input) {
        try {
            byte[] bytes = input != null ? input.getBytes("") : null;
            // AuthState.position is a static loop index shared by every caller. All passes
            // therefore run under AuthState.lock, so concurrent decodes cannot advance each
            // other's index.
            synchronized (AuthState.lock) {
                int offset = iArr[0];
                int length = iArr[1];
                int checksum = iArr[2];
                int rotation = iArr[3];
                char[] fromTable = new char[length];
                System.arraycopy(charTable, offset, fromTable, 0, length);
                if (bytes != null) {
                    char[] array2 = new char[length];
                    AuthState.position = 0;
                    char prev = 0;
                    while (AuthState.position < length) {
                        if (bytes[AuthState.position] == 1) {
                            // Each char is twice the table char, plus one when the input byte is
                            // 1, minus the previous output char. For example, table 5, byte 1 and
                            // previous 3 give 10 + 1 - 3 = 8, which then becomes the previous
                            // value for the next char.
                            array2[AuthState.position] = (char) ((fromTable[AuthState.position] << 1) + 1 - prev);
                        } else {
                            array2[AuthState.position] = (char) ((fromTable[AuthState.position] << 1) - prev);
                        }
                        prev = array2[AuthState.position];
                        AuthState.position++;
                    }
                    fromTable = array2;
                }
                if (rotation > 0) {
                    char[] array2 = new char[length];
                    System.arraycopy(fromTable, 0, array2, 0, length);
                    // This rotates left by rotation, which must not exceed length. For length 5
                    // and rotation 2, abcde becomes cdeab.
                    int chunk = length - rotation;
                    System.arraycopy(array2, 0, fromTable, chunk, rotation);
                    System.arraycopy(array2, rotation, fromTable, 0, chunk);
                }
                // The reversal runs after the rotation, so the two steps cannot be swapped without
                // changing the result.
                if (z) {
                    char[] array2 = new char[length];
                    AuthState.position = 0;
                    while (AuthState.position < length) {
                        array2[AuthState.position] = fromTable[(length - AuthState.position) - 1];
                        AuthState.position++;
                    }
                    fromTable = array2;
                }
                if (checksum > 0) {
                    AuthState.position = 0;
                    while (AuthState.position < length) {
                        fromTable[AuthState.position] = (char) (fromTable[AuthState.position] - iArr[2]);
                        AuthState.position++;
                    }
                }
                return new String(fromTable);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void resetTable() {
        charTable = new char[]{};
    }

    @Override
    public int getInputBlockSize() {
        int i = decode_mode + 51;
        state = i % 128;
        if (i % 2 == 0) {
            this.engine.getInputBlockSize();
            throw null;
        }
        int g = this.engine.getInputBlockSize();
        int i3 = state + 43;
        decode_mode = i3 % 128;
        int i4 = i3 % 2;
        return g;
    }

    @Override
    public int getOutputBlockSize() {
        int i = state + 97;
        decode_mode = i % 128;
        int i2 = i % 2;
        int a = this.engine.getOutputBlockSize();
        int i3 = state + 21;
        decode_mode = i3 % 128;
        int i4 = i3 % 2;
        return a;
    }

    @Override
    public void init(boolean z, CipherParameters input) {
        int i = decode_mode + 81;
        state = i % 128;
        if (i % 2 == 0) {
            this.engine.init(z, input);
            boolean z2 = input instanceof ParametersWithRandom;
            throw null;
        }
        // The engine gets the parameters unchanged, including any wrapper. This class then unwraps
        // them itself.
        this.engine.init(z, input);
        if (input instanceof ParametersWithRandom) {
            ParametersWithRandom keyWrapper = (ParametersWithRandom) input;
            // A payload that is not KeyParams fails this cast with ClassCastException. The
            // wrapper's random is kept only for CurveParams keys; any other key falls through and
            // the random is cleared.
            if ((this.keyParams = (KeyParams) keyWrapper.getParameters()) instanceof CurveParams) {
                this.random = keyWrapper.getRandom();
                int i3 = state + 19;
                decode_mode = i3 % 128;
                int i4 = i3 % 2;
                return;
            }
        } else if ((this.keyParams = (KeyParams) input) instanceof CurveParams) {
            int i5 = decode_mode + 85;
            state = i5 % 128;
            if (i5 % 2 == 0) {
                this.random = CryptoServicesRegistrar.getSecureRandom();
                throw null;
            }
            this.random = CryptoServicesRegistrar.getSecureRandom();
            return;
        }
        this.random = null;
    }

    @Override
    public byte[] processBlock(byte[] data, int offset, int len) {
        // init must have run, so without key parameters the call fails before the engine is used.
        if (this.keyParams == null) {
            throw new IllegalStateException(decodeString(false, new int[]{}, "").intern());
        }
        BigInteger d = this.engine.convertInput(data, offset, len);
        KeyParams keyParams2 = this.keyParams;
        BigInteger multiply;
        if (keyParams2 instanceof CurveParams) {
            int i = state + 105;
            decode_mode = i % 128;
            int i3 = i % 2;
            CurveParams curveParams = (CurveParams) keyParams2;
            BigInteger curveP = curveParams.getCurveP();
            if (curveP != null) {
                // blind the input with a random factor, remove it from the result and verify
                BigInteger curveQ = curveParams.getModulus();
                BigInteger ONE2 = ONE;
                // For blinding, r is drawn from [1, q-1] and the input is multiplied by r^curveP
                // mod q. The engine processes that value, and multiplying by the inverse of r mod
                // q removes the factor again.
                BigInteger encryptedPrivateKey = BigIntegers.createRandomInRange(ONE2, curveQ.subtract(ONE2), this.random);
                BigInteger mod = encryptedPrivateKey.modPow(curveP, curveQ).multiply(d).mod(curveQ);
                multiply = this.engine.process(mod).multiply(BigIntegers.modOddInverse(curveQ, encryptedPrivateKey)).mod(curveQ);
                // Raising the result to curveP mod q must reproduce the input. On a mismatch the
                // method throws rather than return the block.
                if (!d.equals(multiply.modPow(curveP, curveQ))) {
                    throw new IllegalStateException(decodeString(true, new int[]{}, "").intern());
                }
            } else {
                multiply = this.engine.process(d);
                int i7 = state + 45;
                decode_mode = i7 % 128;
                int i8 = i7 % 2;
            }
        } else {
            multiply = this.engine.process(d);
        }
        return this.engine.convertOutput(multiply);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure makes the cast a no-op, so the original throwable propagates whether it is
        // checked or not. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
