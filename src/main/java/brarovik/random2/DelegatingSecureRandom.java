/*
 * Replaces nextBytes with ByteUtils.fill under the instance lock; other SecureRandom methods keep
 * their inherited behaviour.
 */
package brarovik.random2;

import java.security.SecureRandom;

import brarovik.strings.ByteUtils;

public class DelegatingSecureRandom extends SecureRandom {
    @Override
    public synchronized void nextBytes(byte[] bytes) {
        ByteUtils.fill(bytes);
    }
}
