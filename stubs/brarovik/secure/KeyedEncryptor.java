/* Stands in for the closed token library's brarovik.secure.KeyedEncryptor: the random source of its secure memory (here the platform's SecureRandom). */
package brarovik.secure;

import java.security.SecureRandom;

public enum KeyedEncryptor {
    DEFAULT;

    private static final int STRENGTH = 256;

    private final SecureRandom random = new SecureRandom();

    public int getStrength() {
        return STRENGTH;
    }

    public long getTimeValue() {
        return System.nanoTime();
    }

    /** Fills the array with random bytes; 0 is success. */
    public int fillRandomBytes(byte[] bytes) {
        random.nextBytes(bytes);
        return 0;
    }
}
