package util.auth;

import java.security.SecureRandom;

import util.auth.sdk.callbacks.ByteConsumer;

/** The default ByteConsumer: fills the buffer from a SecureRandom. */
public final class RandomSeeder implements ByteConsumer {
    private final SecureRandom random = new SecureRandom();

    @Override
    public void AuthMode(byte[] bytes) {
        random.nextBytes(bytes);
    }
}
