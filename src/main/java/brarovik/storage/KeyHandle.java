package brarovik.storage;

/** Names a slot of a key store. */
public interface KeyHandle {

    String getName();
}
