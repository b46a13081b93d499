/* Stands in for the closed token library's brarovik.params.KeyParams: a key with its algorithm name, usable while enabled (crypto6.AbstractCipher). */
package brarovik.params;

public interface KeyParams {

    boolean isEnabled();

    String getAlgorithm();

    byte[] getKey();
}
