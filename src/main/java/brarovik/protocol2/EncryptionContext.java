/*
 * Holds the mode, key material and cipher type for a SecurityContext. Each getter also steps the
 * static counters flowSeed and flowState, which all instances share. getCipher and getMode throw
 * NullPointerException depending on the parity of those counters, so the order of calls across
 * instances decides whether a getter returns.
 */
package brarovik.protocol2;

import brarovik.auth.SecurityContext;
import brarovik.cipher.CipherType;
import brarovik.common.Checks;
import brarovik.key.KeyMaterial;

public class EncryptionContext extends SecurityContext {
    // Obfuscation state stepped on every accessor call.
    public static int flowState;
    public static int flowSeed = 1;
    public SecurityContext.Mode mode = SecurityContext.Mode.DEFAULT;
    public CipherType cipher = CipherType.DEFAULT;

    public KeyMaterial key;

    public EncryptionContext(SecurityContext.Mode mode, KeyMaterial key, CipherType cipher) {
        new KeyMaterial();
        this.mode = mode;
        this.key = key;
        this.cipher = Checks.check(cipher);
    }

    public KeyMaterial getKey() {
        int step = flowSeed + 81;
        int state = step % 128;
        flowState = state;
        int parity = step % 2;
        KeyMaterial result = this.key;
        // This works out to state + 0x61. Starting from flowSeed 1, the call sets flowState to 82
        // and flowSeed to 179 % 128 = 51.
        int next = ((state | 0x61) << 1) - ~-(~state & 0x61 | state & ~0x61) - 1;
        flowSeed = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public CipherType getCipher() {
        int state = flowState;
        // Works out to flowState + 101, so an odd flowState makes step even and the call throws
        // NullPointerException. For example, 82 gives 183 and returns normally.
        int step = (state & ~0x65 | ~state & 0x65) + ((state & 0x65) << 1);
        int seed = step % 128;
        flowSeed = seed;
        if (step % 2 == 0) {
            throw null;
        }
        CipherType result = this.cipher;
        seed += 91;
        flowState = seed % 128;
        int parity = seed % 2;
        return result;
    }

    public SecurityContext.Mode getMode() {
        int seed = flowSeed;
        int low = seed & 0x55;
        int high = -(-(seed ^ 0x55 | low));
        // Works out to flowSeed + 85, so an even flowSeed makes step odd and throws. For example,
        // 55 gives 140 and the mode is returned.
        int step = ((low | high) << 1) - (high ^ low);
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.mode;
    }
}
