/*
 * Holds a payload byte array together with the PayloadSource it came from and an id hash string,
 * and exposes the source and the bytes through the Payload interface.
 */
package util.auth.guard;

import util.auth.guard.api.Payload;
import util.auth.guard.api.PayloadSource;

class CipherPayload implements Payload {
    /**
     * Static counters shared by every instance. Each getter rewrites them, and the modulo 128
     * steps keep them between 0 and 127.
     */
    private static int branchCounter;
    private static int branchToggle = 1;
    private final PayloadSource delegate;
    private final String idHash;
    /**
     * Stored as given and returned by getPayload as the same array reference, so a caller's
     * changes to it are seen by every later reader.
     */
    private final byte[] payload;

    public CipherPayload(PayloadSource delegate, String idHash, byte[] payload) {
        this.delegate = delegate;
        this.idHash = idHash;
        this.payload = payload;
    }

    @Override
    public PayloadSource getDelegate() {
        int counter = branchCounter;
        int common = counter & 0x6b;
        int merged = counter ^ 0x6b | common;
        int sum = (common & merged) + (common | merged);
        branchToggle = sum % 128;
        int parity = sum % 2;
        // The field is read into a local before the counter update, so the value returned is the
        // one set in the constructor.
        PayloadSource delegate = this.delegate;
        int next = counter + 1;
        branchToggle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return delegate;
    }

    @Override
    public byte[] getPayload() {
        int toggle = branchToggle;
        int next = toggle + 91;
        branchCounter = next % 128;
        int parity = next % 2;
        byte[] data = payload;
        int sum = ((toggle | 0x33) << 1) - (toggle ^ 0x33);
        branchCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 55 / 0;
        }
        return data;
    }
}
