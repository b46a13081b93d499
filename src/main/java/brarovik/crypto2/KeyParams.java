package brarovik.crypto2;

import java.math.BigInteger;

/** An RSA key: modulus and exponent, flagged private or public (the callers' KeyParams(flag, modulus, exponent)). */
public class KeyParams extends FlaggedBase {
    public static long marker;
    public final BigInteger modulus;
    public final BigInteger exponent;

    public KeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
