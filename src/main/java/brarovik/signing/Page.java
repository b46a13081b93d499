package brarovik.signing;

/** One key of a KeyStore2 / KeyProvider; its callers read nothing from it. */
public interface Page {
}
