package brarovik.random;

import java.security.SecureRandom;

import org.bouncycastle.crypto.KeyGenerationParameters;

/** Makes key bytes from a random source: length is the strength in bytes (SecureRandomSource narrows it to DESede keys). */
public class EntropySource {

    public SecureRandom random;
    public int length;

    public void configure(KeyGenerationParameters spec) {
        random = spec.getRandom();
        length = (spec.getStrength() + 7) / 8;
    }

    public byte[] generateBytes() {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
