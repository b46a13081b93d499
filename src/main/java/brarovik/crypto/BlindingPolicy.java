package brarovik.crypto;

/**
 * policy enables/disables blinding
 */

public interface BlindingPolicy {

    /**
     * Returning true stops the verifier from preparing a random source for signing.
     */
    boolean isDisabled();

}
