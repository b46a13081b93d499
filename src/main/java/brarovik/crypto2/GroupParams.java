package brarovik.crypto2;

import java.math.BigInteger;

/** Group parameters of a prime-order subgroup (modulus p, subgroup order q), as BlindedValue reads them. */
public class GroupParams {
    public final BigInteger modulus;
    public final BigInteger order;

    public GroupParams(BigInteger modulus, BigInteger order) {
        this.modulus = modulus;
        this.order = order;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getOrder() {
        return order;
    }
}
