package brarovik.signing;

/** The key a KeySource holds; its callers read nothing from it. */
public interface KeyEntry {
}
