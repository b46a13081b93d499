package brarovik.crypto;

import java.math.BigInteger;

/**
 * Policy under which blinding is never disabled.
 */

public class NoBlinding implements BlindingPolicy {
    public static final BigInteger ZERO = BigInteger.valueOf(0);

    @Override
    public boolean isDisabled() {
        // Always false, so the verifier prepares a random source whenever initialised for signing.
        return false;
    }

}
