/* Stands in for the closed token library's brarovik.bioauth.EncryptedPin: a PIN held in memory under a one-time pad until released. */
package brarovik.bioauth;

import java.security.SecureRandom;
import java.util.Arrays;

import brarovik.auth.CipherRequest;

public class EncryptedPin implements CipherRequest {

    private static final SecureRandom RANDOM = new SecureRandom();

    private char[] masked;
    private char[] pad;

    public EncryptedPin(char[] pin) {
        masked = new char[pin.length];
        pad = new char[pin.length];
        for (int i = 0; i < pin.length; i++) {
            pad[i] = (char) RANDOM.nextInt(Character.MAX_VALUE + 1);
            masked[i] = (char) (pin[i] ^ pad[i]);
        }
    }

    /** A copy of the PIN; the caller wipes it. */
    public synchronized char[] reveal() {
        char[] pin = new char[masked.length];
        for (int i = 0; i < pin.length; i++) {
            pin[i] = (char) (masked[i] ^ pad[i]);
        }
        return pin;
    }

    @Override
    public synchronized void release() {
        Arrays.fill(masked, '\0');
        Arrays.fill(pad, '\0');
        masked = new char[0];
        pad = new char[0];
    }
}
