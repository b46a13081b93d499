/*
 * Performs RSA encryption of byte arrays through one lazily created instance. Callers get the
 * instance from getInstance and call encrypt, which hands off to crypt. crypt checks its inputs,
 * takes the modulus and exponent from the key, and runs the data through a padded cipher seeded
 * from AuthGuard.random(). Exception messages and reflective names are stored encoded and rebuilt
 * at run time by decodeStr, decodeStrBytes and decodeTableBytes, which rely on key, tableBytes and
 * strBytes being set by the static initializer first. Several methods rewrite the static
 * branchCounter and branchToggle without locking.
 */
package util.auth.guard;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import brarovik.crypto.AsymmetricCipher;
import brarovik.crypto.CipherTextException;
import brarovik.digests.HashDigest;
import brarovik.engines.CipherEngine;
import brarovik.padding.PaddedCipher;
import brarovik.params.RandomizedParams;
import brarovik.params.RsaKeyParams;

public final class RsaCipher {
    private static RsaCipher instance;
    /**
     * XOR value used by decodeStr, set by initKey.
     */
    private static long key;
    public static int tableSeed = 0;
    public static byte[] tableBytes = null;
    /**
     * Shared by all callers and threads, and changed without synchronization outside getInstance.
     * When nonnegative, the modulo 128 steps keep them between 0 and 127.
     */
    private static int branchCounter;
    private static int branchToggle;
    public static final byte[] strBytes;
    public static final int strSeed;

    static {
        // initStrings runs before initKey, and strBytes and strSeed are assigned after both, so no
        // decoding should happen until this block finishes.
        initStrings();
        branchCounter = 0;
        branchToggle = 1;
        initKey();
        strBytes = new byte[]{};
        strSeed = 138;
        int next = branchToggle + 7;
        branchCounter = next % 128;
        int parity = next % 2;
    }

    private RsaCipher() {
    }

    // Decodes a string from tableBytes.
    private static String decodeTableBytes(byte offset, int base, byte length) {
        // The first output byte is base * 2 + 103. Each later byte adds table[index] - 9 to the
        // one before, reading the table from offset * 2 + 4. The output holds length * 2 + 8
        // bytes, so offset 0, base 0, length 0 gives 103 followed by seven bytes built from
        // table[4] through table[10].
        int current = base * 2 + 103;
        int doubled = length * 2;
        byte[] table = tableBytes;
        int index = offset * 2 + 4;
        byte[] out = new byte[doubled + 8];
        int last = doubled + 7;
        int pos = -1;
        if (table == null) {
            int start = index;
            index++;
            current = start + last - 9;
            pos = -1;
        }
        while (true) {
            pos++;
            out[pos] = (byte) current;
            if (pos == last) {
                // String(byte[], int) with high byte 0 turns each byte into the char with the same
                // low eight bits, with no charset decoding.
                return new String(out, 0);
            }
            byte delta = table[index];
            index++;
            current = current + delta - 9;
        }
    }

    // Decodes a string from strBytes.
    private static String decodeStrBytes(byte offset, short start, int base) {
        // The parity of branchCounter + 27 picks one of two layouts for the start index, first
        // byte and output size. Both layouts then share the loop below, where each step adds
        // source[index] - 3.
        int counter = branchCounter + 27;
        int toggle = counter % 128;
        branchToggle = toggle;
        byte[] source;
        int current;
        byte[] out;
        int last;
        int pos;
        int index;
        prepared: {
            if (counter % 2 == 0) {
                index = (69 >> start) + 68;
                source = strBytes;
                current = base + 122;
                int size = 118 >> offset;
                out = new byte[size + 85];
                last = size + 204;
                if (source != null) {
                    pos = 1;
                    break prepared;
                }
                pos = 1;
            } else {
                // For offset 1, start 0 and base 0, this layout starts at index 4 with first byte
                // 103 and fills 37 output bytes.
                index = start * 36 + 4;
                source = strBytes;
                current = base * 3 + 103;
                int size = offset * 20;
                out = new byte[size + 17];
                last = size + 16;
                if (source != null) {
                    pos = 0;
                    break prepared;
                }
                pos = 0;
            }
            toggle += 89;
            int next = toggle % 128;
            branchCounter = next;
            if (toggle % 2 != 0) {
                throw null;
            }
            next += 111;
            branchToggle = next % 128;
            int parity = next % 2;
            current = index + last - 3;
            index++;
        }
        while (true) {
            out[pos] = (byte) current;
            if (pos == last) {
                return new String(out, 0);
            }
            byte delta = source[index];
            pos++;
            current = current + delta - 3;
            index++;
        }
    }

    // RSA encryption with the public key or decryption with the private key.
    private byte[] crypt(boolean encrypt, PublicKey publicKey, PrivateKey privateKey, byte[] data) throws CryptoException {
        try {
            // Null data is rejected first. Then the key required by the mode is checked: the
            // public key when encrypting, the private key otherwise.
            if (data == null) {
                throw new IllegalArgumentException(decodeStr("",
                        TextUtils.getOffsetBefore("", 0)).intern());
            }
            if (encrypt) {
                if (publicKey == null) {
                    int negIndex;
                    int inverted;
                    int shifted;
                    throw new IllegalArgumentException(decodeStr("",
                            ((inverted = ~(negIndex = -TextUtils.indexOf("", '0'))) ^ (shifted = negIndex << 1)) + ((shifted & inverted) << 1)).intern());
                }
            } else if (privateKey == null) {
                throw new IllegalArgumentException(decodeStr("",
                        View.MeasureSpec.getSize(0)).intern());
            }
            BigInteger modulus;
            BigInteger exponent;
            if (encrypt) {
                modulus = ((RSAPublicKey) publicKey).getModulus();
                try {
                    // The encryption exponent is read through reflection. A class name and a
                    // no-argument method name are decoded from strBytes, with bytes[10] and
                    // bytes[12] as decoding arguments, and the method is invoked on publicKey.
                    byte[] bytes = strBytes;
                    byte first = bytes[10];
                    Class<?> klass = Class.forName(decodeStrBytes((byte) first, (byte) bytes[12], (byte) first));
                    byte second = bytes[12];
                    exponent = (BigInteger) klass.getMethod(decodeStrBytes((byte) second, (byte) bytes[10], (byte) second), null)
                            .invoke(publicKey, null);
                } catch (Throwable failure) {
                    // On failure, a no-argument Throwable method, named by a string decoded from
                    // tableBytes, is invoked on the failure. A non-null result is thrown in place
                    // of the failure; otherwise the failure itself is rethrown. If that reflective
                    // call fails, its cause is thrown, or the call's own exception when there is
                    // no cause.
                    Throwable cause;
                    try {
                        Class<Throwable> throwableClass = Throwable.class;
                        byte zero = (byte) 0;
                        byte base = (byte) zero;
                        cause = (Throwable) throwableClass.getMethod(decodeTableBytes(zero, base, (byte) base), null).invoke(failure, null);
                    } catch (Throwable reflectionFailure) {
                        Throwable innerCause = reflectionFailure.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw reflectionFailure;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            } else {
                RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKey;
                modulus = rsaPrivateKey.getModulus();
                exponent = rsaPrivateKey.getPrivateExponent();
            }
            // A key that yields a null modulus or exponent is rejected before any cipher is built.
            if (modulus == null || exponent == null) {
                throw new IllegalArgumentException(decodeStr("",
                        View.MeasureSpec.getSize(0)).intern());
            }
            try {
                // The first argument is true only when decrypting, that is, when the private
                // exponent is in use.
                RsaKeyParams keyParams = new RsaKeyParams(!encrypt, modulus, exponent);
                AsymmetricCipher cipher = new PaddedCipher(new CipherEngine(), new HashDigest());
                cipher.init(encrypt, new RandomizedParams(keyParams, (SecureRandom) AuthGuard.random()));
                // The whole array, from index 0, is processed in one call and the result is
                // returned.
                return cipher.process(data, 0, data.length);
            } catch (CipherTextException e) {
                int mirrored;
                throw new CryptoException(decodeStr("",
                        (((mirrored = -AndroidCharacter.getMirror('0')) | 0x30) << 1) - (mirrored ^ 0x30)).intern(), e);
            }
        } catch (Throwable undeclared) {
            // Every throwable, including those thrown above, is rethrown unchanged. rethrow lets
            // checked ones escape without being declared.
            throw rethrow(undeclared);
        }
    }

    public byte[] encrypt(PublicKey publicKey, byte[] plainText) throws CryptoException {
        int toggle = RsaCipher.branchToggle;
        int common = toggle & 0x33;
        int combined = -(-(toggle ^ 0x33 | common));
        int sum = (common & combined) + (combined | common);
        branchCounter = sum % 128;
        int parity = sum % 2;
        // A null publicKey or null plainText ends in an IllegalArgumentException raised inside
        // crypt.
        byte[] encoded = crypt(true, publicKey, null, plainText);
        int counter = branchCounter;
        int low = counter & 3;
        int merged = counter ^ 3 | low;
        int next = (low & merged) + (merged | low);
        RsaCipher.branchToggle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return encoded;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance, and every later call
     * returns that same instance.
     */
    public static synchronized RsaCipher getInstance() {
        int counter = branchCounter;
        int flipped = counter & ~0x77 | ~counter & 0x77;
        int carry = -(-((counter & 0x77) << 1));
        int sum = ((flipped | carry) << 1) - (carry ^ flipped);
        branchToggle = sum % 128;
        int parity = sum % 2;
        if (instance == null) {
            instance = new RsaCipher();
            int current = branchCounter;
            int mixed = current ^ 0x1d;
            int next = ((current & 0x1d | mixed) << 1) - mixed;
            branchToggle = next % 128;
            int nextParity = next % 2;
        }
        RsaCipher rsaCipher = instance;
        int step = branchCounter + 53;
        branchToggle = step % 128;
        if (step % 2 == 0) {
            try {
                int trap = 88 / 0;
                return rsaCipher;
            } catch (Throwable e) {
                throw e;
            }
        }
        return rsaCipher;
    }

    public static void initKey() {
        // decodeStr mixes this value into every decoded char, so it must be set before any message
        // is decoded. Repeated calls set the same value.
        key = -7923809264355580604L;
    }

    // Decodes an obfuscated string literal.
    private static String decodeStr(String s, int offset) {
        Object source = s;
        int toggle = RsaCipher.branchToggle;
        int next = toggle + 95;
        branchCounter = next % 128;
        int parity = next % 2;
        if (s != null) {
            toggle += 63;
            branchCounter = toggle % 128;
            int check = toggle % 2;
            // A non-null s is turned into a char array, which is passed with key and offset to
            // CharDecoder.decode.
            source = s.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] decoded = CharDecoder.decode(key, chars, offset);
        int step = branchCounter + 9;
        RsaCipher.branchToggle = step % 128;
        int stepParity = step % 2;
        // The first four decoded chars form a repeating mask. Each later char is XORed with
        // decoded[index % 4] and with the low 16 bits of (index - 4) * key, so index 5 uses
        // decoded[1] and key itself. The four mask chars are left out of the returned string.
        for (int index = 4; index < decoded.length; index++) {
            int round = branchCounter + 75;
            RsaCipher.branchToggle = round % 128;
            int roundParity = round % 2;
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * key);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    public static void initStrings() {
        // Sets tableBytes, which decodeTableBytes reads. The static initializer calls this before
        // anything else.
        tableBytes = new byte[]{};
        tableSeed = 246;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler infer T as unchecked at each call site. The method
        // never returns, and its RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
