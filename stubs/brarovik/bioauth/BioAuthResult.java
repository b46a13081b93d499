/* Stands in for the closed token library's biometric result: the PIN a token was bound with, released by a recognised biometric. */
package brarovik.bioauth;

import brarovik.fingerprint2.LegacyAuthResult;

public final class BioAuthResult extends EncryptedPin implements LegacyAuthResult {

    public BioAuthResult(char[] pin) {
        super(pin);
    }
}
