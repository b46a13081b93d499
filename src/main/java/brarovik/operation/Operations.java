package brarovik.operation;

/** The operations an ExtendedCryptoProvider offers besides progress reports; its callers call none of them. */
public interface Operations {
}
