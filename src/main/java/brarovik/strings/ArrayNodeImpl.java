package brarovik.strings;

import java.util.Arrays;

import brarovik.model.Body;

/** Bytes held as a releasable secret; with copy set, a copy of the bytes given. */
public final class ArrayNodeImpl implements Body {

    private byte[] payload;

    public ArrayNodeImpl(byte[] payload, boolean copy) {
        this.payload = copy ? payload.clone() : payload;
    }

    @Override
    public synchronized byte[] getPayload() {
        return payload.clone();
    }

    @Override
    public synchronized Body copy() {
        return new ArrayNodeImpl(payload, true);
    }

    @Override
    public synchronized void release() {
        Arrays.fill(payload, (byte) 0);
        payload = new byte[0];
    }
}
