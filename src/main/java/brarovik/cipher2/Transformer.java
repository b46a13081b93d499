package brarovik.cipher2;

/**
 * Message cryptographic engine.
 */
public interface Transformer {
    /**
     * Returns transformed message.
     */
    byte[] transform(byte[] message, byte[] nonce) throws brarovik.secure.ProtocolError;
}
