package brarovik.cipher;

/** The cipher an EncryptionContext names; it starts from DEFAULT. */
public enum CipherType { DEFAULT }
