/*
 * Holds the four DSA public-key values (public value y, prime p, subprime q, generator g) as Body
 * objects, built either from raw byte arrays or by parsing an encoded key string through the
 * platform KeyFactory. The string constructor strips two substrings, decodes the rest with
 * TextDecoder and reads y, p, q and g from the resulting DSAPublicKey. Each getter also advances
 * the static guardState/guardSeed counters, which all instances share, so whether a call returns
 * depends on the calls made before it.
 */
package brarovik.signing;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.security.InvalidParameterException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import brarovik.codec.TextDecoder;
import brarovik.model.Body;
import brarovik.strings.ArrayNodeImpl;
import brarovik.strings.ByteUtils;
import util.core.text.cipher.CipherTables;

public class DsaKeyParams {

    /**
     * Constants mixed into every decryption round; they are public and non-final, so reassigning
     * any of them changes every string decoded afterwards.
     */
    public static char MASK_E = '\ub1f9';
    public static char MASK_F = '\uccb6';
    public static char MASK_G = '\u308c';
    public static char MASK_H = '\u2e10';

    // Counters that drive the parity checks below.
    public static int guardState;
    /**
     * guardSeed starts at 1 and guardState at 0; every update reduces them with % 128, keeping
     * them in 0..127 while they stay non-negative.
     */
    public static int guardSeed = 1;

    /**
     * Each field wraps one DSA value's bytes; both constructors assign all four.
     */
    public Body publicValue;
    public Body prime;
    public Body subprime;
    public Body generator;

    // Recovers a string constant from its encoded form.
    public static String decryptString(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The loop index lives in the static CipherTables.valueOf, so holding the lock on
        // CipherTables.values keeps concurrent callers from corrupting each other's position.
        synchronized (CipherTables.values) {
            char[] result = new char[chars.length];
            CipherTables.valueOf = 0;
            while (CipherTables.valueOf < chars.length) {
                // Each step reads the chars at i and i + 1, so the input length is expected to be
                // even.
                char[] block = new char[] {chars[CipherTables.valueOf], chars[CipherTables.valueOf + 1]};
                int sum = 58224;
                int round = 0;
                // Sixteen rounds per pair: each char is reduced by a mix of the other char's left
                // and right shifts, the running sum and two MASK constants, and the sum drops by a
                // fixed amount per round.
                while (round < 16) {
                    block[1] = ((char) (block[1] - ((sum + block[0] ^ (block[0] << 4) + MASK_G ^ (block[0] >>> 5) + MASK_H))));
                    block[0] = ((char) (block[0] - ((block[1] + sum ^ (block[1] << 4) + MASK_E ^ (block[1] >>> 5) + MASK_F))));
                    sum -= 40503;

                    ++round;
                }

                result[CipherTables.valueOf] = block[0];
                result[CipherTables.valueOf + 1] = block[1];
                CipherTables.valueOf +=   2;

            }

            // Only the first length chars are kept, so length must not exceed the input length.
            return new String(result, 0, length);
        }
    }



    public DsaKeyParams(byte[] publicBytes, byte[] primeBytes, byte[] subprimeBytes, byte[] generatorBytes) {
        super();
        // The arrays are cloned before wrapping, so later edits to the caller's arrays don't reach
        // the stored values.
        ByteUtils.checkAllNotNull(publicBytes, primeBytes, subprimeBytes, generatorBytes);
        this.publicValue = new ArrayNodeImpl(publicBytes.clone(), true);
        this.prime = new ArrayNodeImpl(primeBytes.clone(), true);
        this.subprime = new ArrayNodeImpl(subprimeBytes.clone(), true);
        this.generator = new ArrayNodeImpl(generatorBytes.clone(), true);
    }

    public Body getGenerator() {
        // Returns generator whatever the parities are; from guardSeed 1, guardState is set to 26
        // and then 38.
        int seed = guardSeed;
        int next = seed + 25;
        guardState = next % 128;
        int parity = next % 2;
        Body value = this.generator;
        int after = seed + 37;
        guardState = after % 128;
        int afterParity = after % 2;
        return value;
    }

    public Body getPrime() {
        // From guardState 0: 0 + 37 = 37 is odd, so it passes; 0 + 105 = 105 is odd again, leaving
        // guardSeed at 105. An even sum at either check throws a NullPointerException instead of
        // returning.
        int state = guardState;
        int next = state + 37;
        guardSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Body value = this.prime;
        state += 105;
        guardSeed = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    public Body getSubprime() {
        // Passes only for an odd guardSeed: the initial 1 gives 44, and 105 left by getPrime gives
        // 148, both even.
        int seed = guardSeed;
        int next = seed + 43;
        guardState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        Body value = this.subprime;
        seed += 103;
        guardState = seed % 128;
        int parity = seed % 2;
        return value;
    }

    public Body getPublicValue() {
        // Returns only when guardSeed + 3 is even; from 1 this is 4, so it passes.
        int next = guardSeed + 3;
        guardState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.publicValue;
    }

    public DsaKeyParams(String encodedKey) {
        super();
        // Two substrings are removed before decoding; a null encodedKey fails at the first replace
        // with a NullPointerException.
        byte[] keyBytes = TextDecoder.decode(encodedKey.replace(decryptString("", 27 - (android.os.Process.myTid() >> 22)).intern(), "").replace(decryptString("", (ViewConfiguration.getLongPressTimeout() >> 16) + 24).intern(), ""));

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(decryptString("", 3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
            // X509EncodedKeySpec expects DER-encoded SubjectPublicKeyInfo bytes, and the cast
            // assumes the factory yields a DSA key.
            DSAPublicKey publicKey = (DSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            // BigInteger.toByteArray gives minimal two's-complement big-endian bytes, so a value
            // whose top bit is set gains a leading zero byte.
            this.publicValue= (new ArrayNodeImpl(publicKey.getY().toByteArray(), false));
            this.prime= (new ArrayNodeImpl(publicKey.getParams().getP().toByteArray(), false));
            this.subprime = (new ArrayNodeImpl(publicKey.getParams().getQ().toByteArray(), false));
            this.generator = new ArrayNodeImpl(publicKey.getParams().getG().toByteArray(), false);
            return;
        }
        catch(NoSuchAlgorithmException ex) {
            // Both checked parsing failures become the unchecked InvalidParameterException, and
            // the original exception is not attached.
            throw new InvalidParameterException(decryptString("",31-TextUtils.indexOf("", "", 0)).intern());
        }

        catch(InvalidKeySpecException ex) {
            throw new InvalidParameterException(decryptString("", 59 - View.MeasureSpec.getMode(0)).intern());
        }

    }
}
