package util.auth.guard.api;

/** Bytes together with the source they belong to. */
public interface Payload {
    PayloadSource getDelegate();

    byte[] getPayload();
}
