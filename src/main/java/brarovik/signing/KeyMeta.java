/*
 * Read-only accessors for a key's type, id, name, owner and flags.
 */
package brarovik.signing;

public interface KeyMeta {

    int getType();

    long getId();

    String getName();

    KeyOwner getOwner();

    int getFlags();
}
