package brarovik.crypto5;

import brarovik.operation.Operations;

/**
 * An extended provider interface with {@link Operations} and {@link ProgressListener}.
 */
public interface ExtendedCryptoProvider extends Operations, ProgressListener  {}
