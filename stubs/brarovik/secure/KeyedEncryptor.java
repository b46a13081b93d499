/* Stands in for the closed token library's brarovik.secure.KeyedEncryptor: the random source of its secure memory (here the platform's SecureRandom). */
package brarovik.secure;

import java.security.SecureRandom;

public enum KeyedEncryptor {
    DEFAULT;

    public static final KeyedEncryptor encryptor = DEFAULT;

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

    /** Puts a random int in out[0]; 0 is success (UnsignedReader). */
    public int fetchInt(int[] out) {
        out[0] = random.nextInt();
        return 0;
    }

    /** As fetchInt: the low 32 bits of a random long (UnsignedReader). */
    public int fetchLong(int[] out) {
        out[0] = (int) random.nextLong();
        return 0;
    }
}
