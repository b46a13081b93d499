package brarovik.storage;

/** Stores bytes under a key handle. */
public interface KeyStorage {

    void store(KeyHandle handle, byte[] data);
}
