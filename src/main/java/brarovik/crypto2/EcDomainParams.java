/*
 * Holds a prime, two coefficients, an optional order and DHValidationParameters, plus a bit size
 * and a limit, as a Bouncy Castle CipherParameters. Both short constructors lead into the
 * seven-argument one: the first derives bits from limit through clampBits and has no order or
 * encoding, the second fixes bits at 160 with limit 0. The main constructor checks limit and bits
 * against the bit length of the coefficient it takes as a, and one of those checks can be waived
 * by a Bouncy Castle Properties override. equals and hashCode use only coeffA, prime and the
 * optional coeffB.
 */
package brarovik.crypto2;

import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DHValidationParameters;
import org.bouncycastle.util.Properties;

import util.text.decoder.state.CipherContext;

public class EcDomainParams implements CipherParameters {

    public static int stateNext = 1, stateCounter = 0;
    public static long key = 6842001755286132961L;

    /**
     * Each output char is the input char XOR (k * index) XOR key, cut to a char; k and the index
     * are kept in static CipherContext fields, hence the lock.
     */
    private static String decodeString(String s, int k) {
        synchronized (CipherContext.AuthInput) {
            CipherContext.AuthMode = k;
            char[] a = new char[s.length()];
            for (CipherContext.valueOf = 0; CipherContext.valueOf < s.length(); CipherContext.valueOf++) {
                a[CipherContext.valueOf] = (char) (s.charAt(CipherContext.valueOf) ^ (CipherContext.AuthMode * CipherContext.valueOf) ^ key);
            }
            return new String(a);
        }
    }

    public int bitSize;
    public int limit;
    public BigInteger prime;
    public BigInteger coeffA;
    public BigInteger coeffB;
    public BigInteger order;
    /**
     * May be null, as it is from the first constructor.
     */
    public DHValidationParameters encoding;

    public EcDomainParams(BigInteger coeffA, BigInteger prime, BigInteger coeffB, int limit) {
        this(coeffA, prime, coeffB, clampBits(limit), limit, null, null);
    }

    public EcDomainParams(BigInteger coeffA, BigInteger prime, BigInteger coeffB, BigInteger order, DHValidationParameters encoding) {
        this(coeffA, prime, coeffB, 160, 0, order, encoding);
    }

    // Returns 160 for a zero limit, otherwise the limit capped at 160.
    public static int clampBits(int bits) {
        int counter = stateCounter;
        int sum = counter + 65;
        int next = sum % 128;
        stateNext = next;
        if (0 == sum % 2) {
            int unused = 23 / 0;
        }
        if (0 == bits) {
            stateNext = (counter + 123) % 128;
            counter += 59;
            stateNext = counter % 128;
            if (0 == counter % 2) {
                throw null;
            }
            return 160;
        }
        if (bits < 160) {
            stateCounter = (next + 27) % 128;
        } else {
            bits = 160;
        }
        return bits;
    }

    /**
     * The bit length of a is read at the size check even when limit is 0, so a must not be null. A
     * nonzero limit is rejected when it exceeds that bit length or is below bits; limit 0 skips
     * both tests. Example: the first constructor with limit 100 gives bits 100, which passes only
     * if a has at least 100 bits, while the second constructor's fixed 160 rejects any a shorter
     * than 160 bits unless the override property is set.
     */
    public EcDomainParams(BigInteger a, BigInteger prime, BigInteger coeffB, int bits, int limit, BigInteger order, DHValidationParameters encoding) {
        if (limit != 0) {
            if (limit > a.bitLength()) {
                throw new IllegalArgumentException(decodeString("", 24407 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            }

            if (limit < bits) {
                throw new IllegalArgumentException(decodeString("", 11467 - TextUtils.getTrimmedLength("")).intern());
            }
        }

        if (bits > a.bitLength()) {
            if (!Properties.isOverrideSet(decodeString("",
                    56333 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                throw new IllegalArgumentException(decodeString("", 4201 - (Process.myPid() >> 22)).intern());
            }
        }

        this.prime = prime;
        this.coeffA = a;
        this.coeffB = coeffB;
        this.bitSize = bits;
        this.limit = limit;
        this.order = order;
        this.encoding = encoding;
    }

    public BigInteger getPrime() {
        int x = stateCounter;
        stateNext = (x + 55) % 128;
        BigInteger res1 = prime;
        int sum = x + 49;
        stateNext = sum % 128;
        if (0 == sum % 2) {
            int unused = 52 / 0;
        }
        return (res1);
    }

    public BigInteger getCoeffA() {
        int x = stateCounter;
        stateNext = (x + 13) % 128;
        BigInteger res2 = coeffA;
        stateNext = (x + 95) % 128;
        return (res2);
    }

    public BigInteger getCoeffB() {
        stateCounter = (stateNext + 31) % 128;
        BigInteger res1 = coeffB;
        if (0 != stateCounter % 2) {
            int unused = 73 / 0;
        }
        return res1;
    }

    /**
     * The order, encoding, bitSize and limit take no part, so objects differing only in those
     * compare equal; coeffB is compared null-safely, but the other object's coeffA and prime must
     * be non-null.
     */
    @Override
    public boolean equals(Object a) {
        if (!(a instanceof EcDomainParams)) {
            int next = stateNext;
            stateCounter = (next + 35) % 128;
            stateCounter = (next + 1) % 128;
            return false;
        }
        EcDomainParams c = (EcDomainParams) a;
        if (getCoeffB() != null) {
            stateCounter = (stateNext + 45) % 128;
            if (!getCoeffB().equals(c.getCoeffB())) {
                int sum = stateNext + 115;
                stateCounter = sum % 128;
                if (0 != sum % 2) {
                    throw null;
                }
                return false;
            }

        } else if (c.getCoeffB() != null) {
            return false;
        }
        if (c.getCoeffA().equals(coeffA) && !!c.getPrime().equals(prime)) {
            stateCounter = (stateNext + 83) % 128;
            return true;
        } else {
            return false;
        }
    }

    /**
     * XOR of the hashes of the same fields equals compares, so equal objects hash alike; a null
     * coeffB adds nothing.
     */
    @Override
    public int hashCode() {
        stateNext = (stateCounter + 87) % 128;
        int value = 0;
        value ^= getCoeffA().hashCode();

        value ^= getPrime().hashCode();
        if (getCoeffB() != null) {
            stateNext = (stateCounter + 111) % 128;
            value ^= getCoeffB().hashCode();
        }
        stateCounter = (stateNext + 97) % 128;
        return value;
    }
}
