package brarovik.signing;

/** The owner a KeyMeta names; its callers read nothing from it. */
public interface KeyOwner {
}
