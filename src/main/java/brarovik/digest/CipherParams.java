package brarovik.digest;

/** The key a BufferedCipher is set up with. */
public class CipherParams {

    private final byte[] key;

    public CipherParams(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key.clone();
    }
}
