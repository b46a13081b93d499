package brarovik.storage;

/** Loads the bytes stored under a key handle. */
public interface KeyReader {

    byte[] load(KeyHandle handle);
}
